package app.device.response;

import app.protocol.message.BackFactoryMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteConfigFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than BackFactoryMessage throw ClassCastException before any Observable exists.
      BackFactoryMessage request = (BackFactoryMessage) params;
      return Observable.create(new WriteConfigTask(this, request));
   }
}
