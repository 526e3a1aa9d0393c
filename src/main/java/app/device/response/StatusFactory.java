package app.device.response;

import app.protocol.message.NamedPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class StatusFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than NamedPacket throw ClassCastException.
      NamedPacket request = (NamedPacket) params;
      return Observable.create(new ReadStatusTask(this, request));
   }
}
