/*
 * Runs GATT requests one at a time on a looper thread. Each message first waits on the owner's
 * shared latch, up to the GattManager request timeout, then replaces it with a fresh one-count
 * latch and issues its request. Message what 1 writes a characteristic and what 2 changes
 * notification state; both take a GattManager.WriteMessage from obj. If nothing counts the latch
 * down when a request finishes, the next message stalls for the full timeout before it proceeds.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import support.helper.ErrorHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BleHandler extends Handler {
  public final GattManager owner;

  /** Waits up to 5 seconds for the previous request, then starts a new latch. */
  public final void waitForPreviousRequest() {
    GattManager.getTag();
    String log = "handleMessage mCountDownLatch:" + owner.latch + " thread:" + Thread.currentThread();
    if (owner.latch != null) {
      ErrorHelper.newBuilder("handleMessage mCountDownLatch.getCount():").append(owner.latch.getCount()).toString();
      try {
        // A timeout or an interrupt is not treated as a failure; the new latch is still created
        // and the request still goes out.
        owner.latch.await(GattManager.REQUEST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    owner.latch = new CountDownLatch(1);
  }

  @Override
  public void handleMessage(Message message) {
    GattManager.getTag();
    String log = "handleMessage start. msg.what:" + message.what;
    int what = message.what;
    // what 1 writes and what 2 reads; other values are ignored. Both expect a
    // GattManager.WriteMessage in obj.
    if (what != 1) {
      if (what == 2) {
        waitForPreviousRequest();
        GattManager.WriteMessage request = (GattManager.WriteMessage) message.obj;
        ErrorHelper.newBuilder("try readCharacteristic. readWriteRequestOne.mUuid:").append(request.uuid)
            .append(" readWriteRequestOne.mDescriptorEnable:").append(request.descriptorEnable).toString();
        this.owner.setCharacteristicNotification(request.uuid, request.descriptorEnable);
      }
    } else {
      waitForPreviousRequest();
      GattManager.WriteMessage request = (GattManager.WriteMessage) message.obj;
      ErrorHelper.newBuilder("try writeCharacteristic.readWriteRequestOne.mServiceType:")
          .append(String.format("0x%02x", request.serviceType)).toString();
      this.owner.writeCharacteristic(request.uuid, request.data);
    }
  }

  public BleHandler(GattManager owner, Looper looper) {
    super(looper);
    this.owner = owner;
  }
}
