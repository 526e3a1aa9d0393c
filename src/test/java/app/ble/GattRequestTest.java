package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.state.SharedState;
import app.device.response.BlockHandlerFactory;
import app.device.response.FlagSubscribeHandlerFactory;
import app.device.response.PollTaskFactory;
import app.device.response.WriteStatusFactory;
import app.network.callback.ApiCallback;
import app.protocol.message.InitServiceMessage;
import app.protocol.message.ContextRequest;
import app.protocol.message.GetAreaInfoMessage;
import app.protocol.message.SenseSettingResponse;
import app.protocol.message.SendAreaSettingMessage;
import app.task.core.AsyncUseCase;
import app.task.params.BaseResult;
import app.task.params.RequestParams;
import jp.co.obbenia.shuttersetting.journey.Journey;
import standin.SensorStandIn;

/** Requests through the app's use cases and GattManager to the stand-in sensor, and their replies. */
@RunWith(RobolectricTestRunner.class)
public class GattRequestTest {

    /**
     * Success results and failure throwables both land here, in the order they arrive.
     */
    final List<Object> results = new ArrayList<>();
    final SensorStandIn sensor;

    public GattRequestTest() {
        // JUnit creates a new instance for each test, so every test starts with new singletons and
        // no connection state left over.
        GattManager.instance = new GattManager();
        SharedState.INSTANCE = new SharedState();
        Application app = RuntimeEnvironment.getApplication();
        sensor = new SensorStandIn().install(app);
        ContextRequest connect = new ContextRequest();
        connect.context = app;
        connect.name = SensorStandIn.ADDRESS;
        // Connect, then subscribe; their two results are thrown away by the clear below.
        run(new PollTaskFactory(), connect);
        run(new FlagSubscribeHandlerFactory(), new InitServiceMessage());
        results.clear();
    }

    void run(AsyncUseCase useCase, RequestParams params) {
        // The count is recorded first, so the wait ends on this call's own result and not on an
        // earlier one.
        int before = results.size();
        useCase.execute(new ApiCallback<BaseResult>(null, 0, 0, "TAG", true, false) {
            @Override
            public void handleSuccess(BaseResult result) {
                results.add(result);
            }

            @Override
            public void handleFailure(Throwable e) {
                results.add(e);
            }
        }, params);
        // Returns as soon as one more entry exists, whether success or failure, so a failed
        // request does not hang the test.
        Journey.until(() -> results.size() > before);
    }

    SendAreaSettingMessage areaWrite(int mwSenseNormal, int airSense) {
        SendAreaSettingMessage request = new SendAreaSettingMessage();
        request.date = "20261215";
        request.userName = "Tester";
        request.userCompany = "Example Co.";
        // site is left empty, while the other three identity fields carry fixed test values.
        request.site = "";
        request.mwSenseNormal = mwSenseNormal;
        request.airSense = airSense;
        return request;
    }

    @Test
    public void multiPacketWriteThenReadReturnsWhatWasWritten() {
        // 106 bytes go out in seven packets.
        run(new WriteStatusFactory(), areaWrite(7, 3));
        // area[0] holds the written mwSenseNormal, which the read below confirms.
        assertEquals(7, sensor.area[0]);
        run(new BlockHandlerFactory(), new GetAreaInfoMessage());
        // Index 1, because the write's result sits at index 0.
        SenseSettingResponse read = (SenseSettingResponse) results.get(1);
        assertEquals(0, read.requestResult);
        assertEquals(7, read.mwSenseNormal);
        assertEquals(3, read.airSense);
    }

    @Test
    public void timedOutRequestReachesTheErrorPathAndTheNextOfItsTypeStillGoesOut() {
        // With 0x38 listed in unanswered, this write, with its 500 ms timeout, is expected to
        // reach handleFailure with a TimeoutException.
        sensor.unanswered.add(0x38);
        SendAreaSettingMessage silent = areaWrite(5, 5);
        silent.timeoutMillis = 500;
        run(new WriteStatusFactory(), silent);
        assertTrue(results.get(0) instanceof TimeoutException);

        // Cleared so that the next write gets a reply.
        sensor.unanswered.clear();
        // The app drops the unanswered request after five seconds of its clock. Before the next
        // one goes out, its BLE thread waits up to five seconds of real time for the unanswered
        // reply, so this request gets a longer timeout, as the app's slower requests have.
        Journey.pass(6000);
        SendAreaSettingMessage next = areaWrite(9, 1);
        next.timeoutMillis = 20000;
        run(new WriteStatusFactory(), next);
        // The sensor stores 9, which shows the write after the timeout still went out.
        assertEquals(9, sensor.area[0]);
    }
}
