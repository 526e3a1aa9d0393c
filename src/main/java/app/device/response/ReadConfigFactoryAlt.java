package app.device.response;

import app.protocol.message.NullPacketC;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class ReadConfigFactoryAlt extends AsyncUseCase {

   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than NullPacketC throw ClassCastException before any Observable exists.
      NullPacketC request = (NullPacketC) params;
      return Observable.create(new ReadConfigTask(this, request));
   }
}
