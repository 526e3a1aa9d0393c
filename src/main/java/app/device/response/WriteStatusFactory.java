package app.device.response;

import app.protocol.message.SettingsRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteStatusFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than SettingsRequest throw ClassCastException before any Observable exists.
      SettingsRequest request = (SettingsRequest) params;
      return Observable.create(new WriteStatusTask(this, request));
   }
}
