package app.device.response;

import app.protocol.message.ConfigPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteConfigFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than ConfigPacket throw ClassCastException before any Observable exists.
      ConfigPacket request = (ConfigPacket) params;
      return Observable.create(new WriteConfigTask(this, request));
   }
}
