/*
 * Drives one Bluetooth LE GATT connection and a small framed request protocol over it. Callers
 * connect, then call initService, which discovers services, bonds if needed and starts a request
 * thread; only after that can requestReadWrite and requestWriteDescriptor queue work. Payloads are
 * split into packets with a 3-byte header and handed to a BleHandler on that thread. Replies
 * arriving through gattCallback are reassembled per service type or UUID, delivered to the pending
 * request's callbacks, and count down the shared latch. Link-info packets fill linkInfoMap, which
 * a separate thread expires and publishes to the main thread every 300 ms under the map's own
 * lock.
 */
package app.ble;

import com.annimon.stream.Stream;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.core.KeyIndexedMap;
import app.core.state.SharedState;
import app.core.state.model.MutableState;
import app.core.util.ByteUtils;
import app.device.response.AckCallback;
import app.protocol.message.DetectionStatusNotification;
import app.protocol.message.OuInfo;
import app.protocol.message.OuInfoResponse;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

public class GattManager {
    /**
     * Process-wide instance; most fields are public and mutable, so connection, request and
     * link-info state are shared by every user of it.
     */
    public static GattManager instance = new GattManager();
    /**
     * Returns false when there is no gatt, when no discovered service has the characteristic, or
     * when the platform refuses the local registration; otherwise it returns whether the
     * descriptor write was started.
     */
    public final boolean setCharacteristicNotification(UUID uuidCharacteristic, boolean enable) {
        if (gatt == null) {
            return false;
        }

        BluetoothGattCharacteristic bluetoothGattCharacteristic = findCharacteristic(uuidCharacteristic);
        if (bluetoothGattCharacteristic == null) {
            return false;
        }

        if (!gatt.setCharacteristicNotification(bluetoothGattCharacteristic, enable)) {
            return false;
        }
        // Enabling locally only routes notifications to gattCallback; the peer starts sending them
        // once its client configuration descriptor is written, and the result of that write
        // arrives in onDescriptorWrite.
        BluetoothGattDescriptor clientConfig = bluetoothGattCharacteristic.getDescriptor(BleUuids.clientConfigUuid);
        clientConfig.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(clientConfig);
    }

    /**
     * Runs on a Bluetooth binder thread, not the main thread; it forwards the events the protocol
     * uses to the handle methods below, and the other overrides only call super.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        public final String TAG = GattManager.class.getSimpleName();
        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
            super.onCharacteristicChanged(bluetoothGatt, bluetoothGattCharacteristic);

            GattManager.this.handleCharacteristicChanged(bluetoothGattCharacteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Only the last chunk of a request is answered; an earlier chunk releases the latch
            // once written, so the next chunk goes out without waiting.
            byte[] sent = characteristic.getValue();
            // Byte 2 is the last-data flag that enqueueRequest sets; the chunks of a 40-byte
            // payload carry 0, 0, 1, so only the first two release the latch here.
            if (sent != null && sent.length >= 3 && sent[2] == 0) {
                releaseCountDownLatch(RequestType.WRITE_DATA);
            }

        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            GattManager.this.handleConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            GattManager.this.handleDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            GattManager.this.handleServicesDiscovered(gatt, status);
        }
    };

    /**
     * Hosts updateLinkInfoTask; replaced on each startUpdateLinkInfoTask and quit by
     * stopUpdateLinkInfoTask.
     */
    public HandlerThread updateThread;

    /**
     * Recreated on each successful service discovery; its single looper keeps outgoing packets in
     * order through requestHandler.
     */
    public HandlerThread requestThread;

    public Handler requestHandler;

    /**
     * Doubles as the run flag for updateLinkInfoTask: once it is null, the task stops reposting
     * itself.
     */
    public Handler updateHandler;

    /**
     * Set from connect until a failure or disconnect event closes it; most operations return early
     * while it is null.
     */
    public BluetoothGatt gatt;

    /**
     * Counted down by replies, descriptor writes and non-final chunk writes so that the waiter can
     * move on to the next packet.
     */
    public CountDownLatch latch;

    /**
     * Answered at most once, because each path that reports it sets it back to null.
     */
    public ConnectCallback connectCallback;

    public DisconnectCallback disconnectCallback;

    public InitCallback initCallback;

    /**
     * Pending requests keyed by service type as a decimal string (0x12 becomes "18"), or by
     * characteristic UUID string for descriptor writes; a second request with the same key joins
     * the first instead of sending again.
     */
    public KeyIndexedMap<String, ReadWriteRequest> requestMap;

    /**
     * Partial notification payloads per characteristic, each gathered in a 1024-byte buffer until
     * its final packet arrives.
     */
    public KeyIndexedMap<UUID, ByteBuffer> notifiedBuffers;

    public List<NotifyCallback> notifyCallbacks = new ArrayList<>();

    /**
     * Keyed by device local name; threads that touch it synchronize on this map object, so it must
     * stay the same instance.
     */
    public KeyIndexedMap<String, OuInfo> linkInfoMap = new KeyIndexedMap<>();

    /**
     * Runs on updateThread about every 300 ms. Callbacks receive a map of clones built under the
     * lock, so the main thread reads a snapshot while this thread and packet handlers keep
     * changing the live map.
     */
    public Runnable updateLinkInfoTask = new Runnable() {
        @Override
        public void run() {
            synchronized (linkInfoMap) {
                removeExpiredLinkInfo();

                final KeyIndexedMap<String, OuInfo> clonedMap = new KeyIndexedMap<>();
                Stream.of(GattManager.this.linkInfoMap).forEach(stringOuInfoEntry -> {
                    clonedMap.put(stringOuInfoEntry.getKey(), stringOuInfoEntry.getValue().clone());
                });

                if (linkInfoCallbacks != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Stream.of(linkInfoCallbacks).forEach(linkInfoCallback -> {
                                linkInfoCallback.updateLinkInfo(clonedMap);
                            });
                        }
                    });
                }
            }
            // Read once into a local so that a concurrent stopUpdateLinkInfoTask between the check
            // and postDelayed cannot cause a null dereference.
            Handler handler = updateHandler;
            if (handler == null) {
                return;
            }
            handler.postDelayed(this, 300);
        }
    };

    /**
     * Called with the linkInfoMap lock held. It marks entries older than 3 s and drops those older
     * than 5 s with status 2; at 12:00:10, an entry updated at 12:00:06 is marked but kept, and
     * one updated at 12:00:04 is removed with status 2 but only marked with status 0.
     */
    public final void removeExpiredLinkInfo() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, - 3);
        // Cloned because calendar is reused below, and each bound must stay a fixed instant.
        Calendar threeSecondsBeforeCalendar = (Calendar) calendar.clone();

        calendar.setTime(date);
        calendar.add(Calendar.SECOND, - 5);
        Calendar fiveSecondsBeforeCalendar = (Calendar) calendar.clone();

        Set<Map.Entry<String, OuInfo>> linkInfoEntrySet = linkInfoMap.entrySet();
        // Removal goes through the iterator so that entries can be deleted while the loop walks
        // the entry set.
        for (Iterator<Map.Entry<String, OuInfo>> iterator = linkInfoEntrySet.iterator(); iterator.hasNext();) {
            Map.Entry<String, OuInfo> mapEntry = iterator.next();
            OuInfo ouInfo = mapEntry.getValue();
            calendar.setTime(ouInfo.updateTime);
            ouInfo.someSecondOver = calendar.compareTo(threeSecondsBeforeCalendar) < 0;
            if ((calendar.compareTo(fiveSecondsBeforeCalendar) < 0) &&
                    ouInfo.status == 2) {
                iterator.remove();
            }
        }
    }

    /**
     * Parses a reassembled link-info payload as a 13-byte name, a 1-byte status, a 1-byte RSSI
     * magnitude and a 2-byte operation status, 17 bytes in all. Anything after them, such as the
     * rest of a 1024-byte reassembly buffer, is ignored. An RSSI byte read as 70 becomes -70.
     */
    public final void handleLinkInfoReceived(byte[] linkInfoBytes) {
        OuInfoResponse ouInfoResponse = new OuInfoResponse();
        ouInfoResponse.received = linkInfoBytes;
        ByteBuffer linkInfoBuffer = ByteBuffer.allocate(ouInfoResponse.received.length);
        linkInfoBuffer.put(ouInfoResponse.received).flip();
        String deviceName = ByteUtils.readString(linkInfoBuffer, 13);
        int linkInfoStatus = ByteUtils.readInt(linkInfoBuffer, 1);
        int linkInfoRssi = ByteUtils.readInt(linkInfoBuffer, 1) * -1;
        int linkInfoOperationStatus = ByteUtils.readInt(linkInfoBuffer, 2);
        ouInfoResponse.ouInfo = new OuInfo(deviceName, linkInfoStatus, linkInfoRssi, linkInfoOperationStatus);

        synchronized (linkInfoMap) {
            // Checked before the put, so the new status is compared with the entry it is about to
            // replace.
            boolean valid = isLinkInfoResultValid(ouInfoResponse);

            linkInfoMap.put(ouInfoResponse.ouInfo.localName, ouInfoResponse.ouInfo);

            // An invalid transition is still stored; it only triggers an extra notifyChanged on
            // the main thread, apart from the 300 ms snapshot.
            if (!valid && linkInfoCallbacks != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Stream.of(linkInfoCallbacks).forEach(linkInfoCallback -> {
                            linkInfoCallback.notifyChanged();
                        });
                    }
                });
            }
        }
    }

    /**
     * Reports a failed connect once. connectCallback must be an AckCallback here, or the cast
     * throws.
     */
    public final void notifyGattError() {
        if (connectCallback != null) {
            ((AckCallback) connectCallback).responder.onError(new BleException());
            connectCallback = null;
        }
    }

    /**
     * Routes each notification by characteristic UUID: framed replies, write-channel replies,
     * fixed-layout detection status, and chunked link info.
     */
    public final void handleCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();
        if (BleUuids.serviceUuid.equals(uuid)) {
            // Replies on this UUID count the latch down only when a request completes or fails.
            handleReadWriteResultReceived(characteristic.getValue(), true);
        } else if (BleUuids.writeCharacteristicUuid.equals(uuid)) {
            handleReadWriteResultReceived(characteristic.getValue(), false);
            // On the write channel, every notification counts the latch down, whether or not it
            // finished a request.
            releaseCountDownLatch(RequestType.WRITE_DATA);
        } else if (BleUuids.notifyCharacteristicUuid.equals(uuid)) {
            byte[] detectionStatusBytes = characteristic.getValue();

            DetectionStatusNotification detectionStatusResponse = new DetectionStatusNotification();
            detectionStatusResponse.received = detectionStatusBytes;
            ByteBuffer bleReceiveBuffer = ByteBuffer.allocate(detectionStatusResponse.received.length);
            bleReceiveBuffer.put(detectionStatusResponse.received).flip();

            // Six bytes in fixed order: the result, three 1-byte area statuses, then a 2-byte
            // error status.
            detectionStatusResponse.requestResult = ByteUtils.readInt(bleReceiveBuffer, 1);
            detectionStatusResponse.detectionStatusMicroWaveArea = ByteUtils.readInt(bleReceiveBuffer, 1);
            detectionStatusResponse.detectionStatusAIRArea = ByteUtils.readInt(bleReceiveBuffer, 1);
            detectionStatusResponse.detectionStatusMicroWavePreArea = ByteUtils.readInt(bleReceiveBuffer, 1);
            detectionStatusResponse.operationStatusErrorStatus = ByteUtils.readInt(bleReceiveBuffer, 2);

            if (notifyCallbacks != null) {
                // Posted to the main thread so that notification receivers never run on the
                // Bluetooth thread.
                new Handler(Looper.getMainLooper()).post(new DetectionResultNotifier(this, detectionStatusResponse));
            }
        } else if (BleUuids.readCharacteristicUuid.equals(uuid)) {
            handleSeparatableNotifyResultReceived(uuid, characteristic.getValue());
        }
    }

    /**
     * A non-success status counts as failure whatever newState is. A pending disconnect is then
     * reported as failed; otherwise any connect attempt is failed through notifyGattError. In both
     * cases the gatt is closed and nulled so that the next connect builds a new one.
     */
    public final void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            stopUpdateLinkInfoTask();

            if (this.gatt != null && this.disconnectCallback != null) {
                notifyDisconnectCallback(false);
                this.gatt.close();
                this.gatt = null;
            } else {
                if (this.gatt != null) {
                    this.gatt.disconnect();
                    this.gatt.close();
                    this.gatt = null;
                }
                notifyGattError();
            }

            notifyConnectionState(newState);

            return;
        }

        // With a success status, only CONNECTED and DISCONNECTED get their own handling; any other
        // state also closes the gatt. The state is published in every case.
        if (BluetoothGatt.STATE_CONNECTED == newState) {
            if (connectCallback != null) {
                connectCallback.onConnectResult(true);
                connectCallback = null;
            }
        } else if (BluetoothGatt.STATE_DISCONNECTED == newState) {
            if (this.gatt != null) {
                // Closed and nulled before the callback runs, so a disconnect callback that
                // reconnects finds gatt null; connect returns early while gatt is set.
                this.gatt.close();
                this.gatt = null;
            }

            notifyDisconnectCallback(true);

            stopUpdateLinkInfoTask();
        } else {
            if (this.gatt != null) {
                this.gatt.close();
                this.gatt = null;
            }
        }

        notifyConnectionState(newState);
    }

    /**
     * Finds the pending request by the descriptor's characteristic UUID, the same key
     * requestWriteDescriptor uses, and reports success with null data to every joined callback.
     * The latch is counted down even when no request matched.
     */
    public final void handleDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        UUID uuid = descriptor.getCharacteristic().getUuid();
        final ReadWriteRequest readWriteRequest = requestMap.get(uuid.toString());
        if (readWriteRequest != null) {
            Stream.of(readWriteRequest.callbacks).forEach(resultCallback -> {
                resultCallback.onResult(status == BluetoothGatt.GATT_SUCCESS, null);
            });
            requestMap.remove(readWriteRequest.key);
        }

        releaseCountDownLatch(RequestType.WRITE_DESCRIPTOR);
    }

    /**
     * Runs on the Bluetooth callback thread and blocks it for one second after bonding has
     * started. It then resets all request state: pending requests and partial buffers are
     * discarded, and a fresh request thread with a BleHandler replaces the old one.
     * requestReadWrite throws until this has run once, because requestMap starts null.
     */
    public final void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status != BluetoothGatt.GATT_SUCCESS) {
            initCallback.onInitResult(false);
            return;
        }

        BluetoothDevice device = gatt.getDevice();
        if (device != null) {
            int bondState = device.getBondState();
            // createBond only starts bonding; a true result means the process began, not that it
            // finished.
            if (bondState == BluetoothDevice.BOND_NONE) {
                boolean bondResult = device.createBond();
                if (!bondResult) {
                    initCallback.onInitResult(false);
                    return;
                }
            }
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        if (requestMap != null) {
            requestMap.clear();
        }
        requestMap = new KeyIndexedMap<>();

        if (requestThread != null) {
            // quitSafely lets messages already due on the old thread be handled before that thread
            // ends.
            requestThread.quitSafely();
        }
        requestThread = new HandlerThread("RequestHandlerThread");
        requestThread.start();
        requestHandler = new BleHandler(this, requestThread.getLooper());

        if (notifiedBuffers != null) {
            notifiedBuffers.clear();
        }
        notifiedBuffers = new KeyIndexedMap<>();

        initCallback.onInitResult(true);
    }

    /**
     * Publishes the raw connection state value, such as 2 for connected or 0 for disconnected,
     * through the shared state's onNext.
     */
    public final void notifyConnectionState(int newState) {
        MutableState event = new MutableState(newState);
        SharedState.INSTANCE.state.onNext(event);
    }

    /**
     * Called only on the main thread, through posted runnables; the list itself is changed by
     * whichever thread calls add or remove.
     */
    public List<LinkInfoCallback> linkInfoCallbacks = new ArrayList<>();

    /**
     * updateLinkInfo receives a fresh cloned snapshot each 300 ms cycle; notifyChanged flags an
     * invalid status transition as soon as it arrives.
     */
    public interface LinkInfoCallback {
        void updateLinkInfo(KeyIndexedMap<String, OuInfo> linkInfo);

        void notifyChanged();
    }

    public void addLinkInfoCallback(LinkInfoCallback callback) {
        linkInfoCallbacks.add(callback);
    }

    public static String getTag() {
        return GattManager.class.getSimpleName();
    }

    /**
     * One logical request, which may span several packets and gather several callers. requestTime,
     * in uptime milliseconds, is set only for read and write requests and drives the stale-request
     * timeout; received collects reply chunks up to 1024 bytes.
     */
    public static class ReadWriteRequest {
        public RequestType type;
        public String key;
        public byte serviceType;
        public byte[] data;
        public UUID uuid;
        public List<ResultCallback> callbacks = new ArrayList<>();
        public ByteBuffer received;
        public boolean descriptorEnable;
        public long requestTime;
    }

    /**
     * One unit of work for the request thread: a framed packet for data, or the UUID and enable
     * flag for a descriptor write.
     */
    public static class WriteMessage {
        public byte serviceType;
        public byte[] data;
        public UUID uuid;
        public boolean descriptorEnable;
    }

    /**
     * Ordinals matter: enqueueRequest sends data packets of both READ_DATA and WRITE_DATA with
     * what 1, which is WRITE_DATA's ordinal, and descriptor writes with WRITE_DESCRIPTOR's ordinal
     * 2.
     */
    public enum RequestType {
        READ_DATA,
        WRITE_DATA,
        WRITE_DESCRIPTOR
    }

    /**
     * Must run only after initService has succeeded, because it posts to requestHandler. Every
     * data packet starts with the service type, a sequence id and a last-data flag, where 1 marks
     * the final packet.
     */
    public final void enqueueRequest(ReadWriteRequest readWriteRequest) {
        switch (readWriteRequest.type) {
            case READ_DATA:
            case WRITE_DATA: {
                if (ByteUtils.isEmpty(readWriteRequest.data)) {
                    // header only: service type, sequence id 0, last-data flag 1
                    ByteBuffer empty = ByteBuffer.allocate(3);
                    empty.put(readWriteRequest.serviceType);
                    empty.put((byte) 0);
                    empty.put((byte) 1);
                    empty.flip();

                    WriteMessage emptyMessage = new WriteMessage();
                    emptyMessage.serviceType = readWriteRequest.serviceType;
                    emptyMessage.data = empty.array();
                    emptyMessage.uuid = readWriteRequest.uuid;
                    requestHandler.sendMessage(requestHandler.obtainMessage(
                            1,
                            emptyMessage));
                    break;
                }

                // split the payload so that each packet including the 3-byte header fits in MAX_MTU
                List<byte[]> datas;
                if (readWriteRequest.data == null || readWriteRequest.data.length == 0) {
                    datas = Collections.emptyList();
                } else {
                    datas = new ArrayList<>();
                    for (int i = 0; i < readWriteRequest.data.length;) {
                        datas.add(Arrays.copyOfRange(readWriteRequest.data, i, Math.min(
                                readWriteRequest.data.length, i + MAX_MTU - 3)));
                        // With MAX_MTU at 20, each chunk holds 17 bytes: a 40-byte payload gives
                        // bytes 0-16, 17-33 and 34-39, sent as packets of 20, 20 and 9 bytes with
                        // sequence ids 0, 1, 2 and flags 0, 0, 1.
                        i += MAX_MTU - 3;
                    }
                }

                int dataSize = datas.size();
                for (int i = 0; i < dataSize; i++) {
                    boolean isLastData = i == dataSize - 1;
                    ByteBuffer bleSendBuffer = ByteBuffer.allocate(datas.get(i).length + 3);
                    bleSendBuffer.put(readWriteRequest.serviceType);
                    // The chunk index is cast to a byte, so index 128 is sent as -128.
                    bleSendBuffer.put((byte) i);
                    bleSendBuffer.put(isLastData ? (byte) 1 : (byte) 0);
                    bleSendBuffer.put(datas.get(i));
                    bleSendBuffer.flip();

                    WriteMessage message = new WriteMessage();
                    message.serviceType = readWriteRequest.serviceType;
                    // array() is exactly the packet, because the buffer was allocated to its full
                    // length and completely filled.
                    message.data = bleSendBuffer.array();
                    message.uuid = readWriteRequest.uuid;
                    Message message1 = requestHandler.obtainMessage(1, message);
                    requestHandler.sendMessage(message1);
                }

                break;
            }
            case WRITE_DESCRIPTOR: {
                WriteMessage message = new WriteMessage();
                message.uuid = readWriteRequest.uuid;
                message.descriptorEnable = readWriteRequest.descriptorEnable;
                // Descriptor writes are not framed; only the UUID and the enable flag travel to
                // the handler.
                Message msg = requestHandler.obtainMessage(RequestType.WRITE_DESCRIPTOR.ordinal(), message);
                requestHandler.sendMessage(msg);
                break;
            }
        }
    }

    /**
     * 20 bytes is the value size one write can carry under BLE's default ATT MTU of 23;
     * onMtuChanged does not change it.
     */
    private static final int MAX_MTU = 20;

    /** As long as BleHandler waits for a reply, and the use cases' default timeout. */
    static final long REQUEST_TIMEOUT_MILLIS = 5000L;

    public void removeLinkInfoCallback(LinkInfoCallback callback) {
        linkInfoCallbacks.remove(callback);
    }

    public void addNotifyCallback(NotifyCallback callback) {
        notifyCallbacks.add(callback);
    }

    public void removeNotifyCallback(NotifyCallback callback) {
        notifyCallbacks.remove(callback);
    }

    /**
     * Called with the linkInfoMap lock held. A report is invalid when it moves a known name
     * straight between status 0 and 2: stored 0 with new 2, or stored 2 with new 0 or 1. A name's
     * first report and all other pairs are valid; stored 1 followed by new 2 passes.
     */
    public final boolean isLinkInfoResultValid(OuInfoResponse ouInfoResponse) {
        int countWanderWhenUseOther = 0;
        int countWanderWhenUseMe = 0;
        boolean isWanderWhenUseOther = Stream.of(linkInfoMap).filter(
                (Map.Entry<String, OuInfo> it) -> it.getValue().status == 0 &&
                        TextUtils.equals(it.getValue().localName, ouInfoResponse.ouInfo.localName) &&
                        ouInfoResponse.ouInfo.status == 2).count() > countWanderWhenUseOther;
        boolean isValid = !isWanderWhenUseOther;
        boolean isWanderWhenUseMe = Stream.of(linkInfoMap).filter(
                (Map.Entry<String, OuInfo> it) -> it.getValue().status == 2 &&
                        TextUtils.equals(it.getValue().localName, ouInfoResponse.ouInfo.localName) &&
                        (ouInfoResponse.ouInfo.status == 0 ||
                                ouInfoResponse.ouInfo.status == 1)).count() > countWanderWhenUseMe;
        return isValid & !isWanderWhenUseMe;
    }

    /**
     * For a name already present, only the status of the stored entry changes and the other fields
     * of the passed ouInfo are ignored. A new name stores ouInfo itself, which keeps its own
     * status rather than the status argument.
     */
    public void upsertLinkInfo(OuInfo ouInfo, int status) {
        if (ouInfo == null) {
            return;
        }

        synchronized (linkInfoMap) {
            int i = 0;
            for (; i < linkInfoMap.size(); i++) {
                if (linkInfoMap.getKeyAt(i).equals(ouInfo.localName)) {
                    linkInfoMap.get(linkInfoMap.getKeyAt(i)).status = status;
                    break;
                }
            }
            // i reaches size only when the loop ends without a match.
            if (i >= linkInfoMap.size()) {
                linkInfoMap.put(ouInfo.localName, ouInfo);
            }
        }
    }

    /**
     * Empties the map in place under its lock, so every thread keeps locking the same object.
     */
    public void clearLinkInfoMap() {
        synchronized (linkInfoMap) {
            linkInfoMap.clear();
        }
    }

    /**
     * Returns without writing when there is no gatt or no such characteristic; the outcome of the
     * write is reported only through onCharacteristicWrite.
     */
    public final void writeCharacteristic(UUID uuidCharacteristic, byte[] data) {
        if (gatt == null) {
            return;
        }

        BluetoothGattCharacteristic characteristic = findCharacteristic(uuidCharacteristic);
        if (characteristic == null) {
            return;
        }

        characteristic.setValue(data);
        gatt.writeCharacteristic(characteristic);
    }

    /**
     * Stops any previous loop first so that only one thread and one chain of the task run; the
     * first run happens at once, then every 300 ms.
     */
    public void startUpdateLinkInfoTask() {
        if (updateThread != null) {
            stopUpdateLinkInfoTask();
        }
        updateThread = new HandlerThread("updateLinkInfoMap");
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper());
        updateHandler.post(updateLinkInfoTask);
    }

    /**
     * Clearing updateHandler also keeps a run already in progress from reposting itself.
     */
    public void stopUpdateLinkInfoTask() {
        if (updateHandler != null) {
            updateHandler.removeCallbacks(updateLinkInfoTask);
            updateHandler = null;
        }
        if (updateThread != null) {
            updateThread.quitSafely();
            updateThread = null;
        }
    }

    /**
     * The callback is stored before the early return, so while a gatt exists a call only replaces
     * the pending callback, which just a later connection-state event answers. autoConnect is
     * false, so the platform makes a direct attempt; a null gatt fails the callback through
     * notifyGattError.
     */
    public void connect(Context context, String address, ConnectCallback callback) {
        if (context == null || address == null || callback == null) {
            throw new IllegalArgumentException();
        }

        connectCallback = callback;

        if (gatt != null) {
            return;
        }

        BluetoothManager bluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }

        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        final BluetoothGatt gatt = device.connectGatt(context, false, gattCallback);
        if (gatt != null) {
            gatt.connect();
            this.gatt = gatt;
        } else {
            this.gatt = null;
            notifyGattError();
        }
    }

    /**
     * The callback is answered by the DISCONNECTED event or by a failure status, or at once with
     * true when there is no gatt.
     */
    public void disconnect(DisconnectCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        disconnectCallback = callback;

        if (gatt != null) {
            gatt.disconnect();
        } else {
            notifyDisconnectCallback(true);
        }
    }

    /**
     * Blocks the calling thread for 500 ms before discovery. A true result from discoverServices
     * only means discovery started; the outcome reaches initCallback through
     * handleServicesDiscovered.
     */
    public void initService(InitCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException();
        }

        initCallback = callback;

        if (gatt == null) {
            callback.onInitResult(false);
            return;
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        boolean result = gatt.discoverServices();
        if (!result) {
            initCallback.onInitResult(false);
        }
    }

    /**
     * Replaces any entry with the same local name, status included, unlike upsertLinkInfo.
     */
    public void addLinkInfo(OuInfo ouInfo) {
        if (ouInfo == null) {
            return;
        }

        synchronized (linkInfoMap) {
            linkInfoMap.put(ouInfo.localName, ouInfo);
        }
    }

    /**
     * Needs gatt to be set. Returns the characteristic from the first discovered service that has
     * the UUID, or null when no service has it or discovery has not run.
     */
    public final BluetoothGattCharacteristic findCharacteristic(UUID uuidCharacteristic) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
        for (BluetoothGattService bluetoothGattService : gatt.getServices()) {
            bluetoothGattCharacteristic = bluetoothGattService.getCharacteristic(uuidCharacteristic);
            if (bluetoothGattCharacteristic != null) {
                break;
            }
        }
        return bluetoothGattCharacteristic;
    }

    /**
     * Reassembles chunked notifications per UUID. A packet shorter than the 3-byte header, or one
     * that would overflow the 1024-byte buffer, discards everything gathered so far for that UUID.
     * A packet with flag 0 completes the payload: only link info on readCharacteristicUuid is
     * parsed, and the buffer is dropped either way so the next packet starts fresh.
     */
    public final void handleSeparatableNotifyResultReceived(UUID uuidNotify, byte[] received) {
        final boolean expectedLength = received != null && received.length >= 3;
        if (!expectedLength) {
            notifiedBuffers.remove(uuidNotify);
            return;
        }

        ByteBuffer bleReceiveBuffer = ByteBuffer.allocate(received.length);
        bleReceiveBuffer.put(received).flip();
        byte serviceType = bleReceiveBuffer.get();
        byte sequenceId = bleReceiveBuffer.get();
        byte isLastData = bleReceiveBuffer.get();
        byte[] rest = ByteUtils.readBytes(bleReceiveBuffer, bleReceiveBuffer.limit() - bleReceiveBuffer.position());

        ByteBuffer notifiedBuffer = notifiedBuffers.get(uuidNotify);
        if (notifiedBuffer == null) {
            notifiedBuffer = ByteBuffer.allocate(1024);
            notifiedBuffers.put(uuidNotify, notifiedBuffer);
        }

        if (rest.length > notifiedBuffer.remaining()) {
            notifiedBuffers.remove(uuidNotify);
            return;
        }

        notifiedBuffer.put(rest);

        if (isLastData == 0) {
            notifiedBuffer.flip();

            if (BleUuids.readCharacteristicUuid.equals(uuidNotify)) {
                // array() passes the whole 1024-byte backing array; handleLinkInfoReceived reads
                // only its first 17 bytes.
                handleLinkInfoReceived(notifiedBuffer.array());
            }

            notifiedBuffers.remove(uuidNotify);
        }
    }

    /**
     * Every request type counts down the same latch. The field is read once so that a concurrent
     * replacement cannot null it between the check and countDown.
     */
    public final void releaseCountDownLatch(RequestType readWriteRequestType) {
        CountDownLatch currentLatch = latch;
        if (currentLatch != null) {
            currentLatch.countDown();
        }
    }

    /**
     * Requires a successful initService; before that requestMap is null and the call throws.
     * Requests are merged by service type, so a caller that joins a live request gets the same
     * reply and sends nothing.
     */
    public void requestReadWrite(RequestType requestType, byte serviceType, byte[] sendBytes, UUID uuidWrite, ResultCallback callback) {
        if (uuidWrite == null || callback == null) {
            throw new IllegalArgumentException();
        }

        if (requestMap == null) {
            throw new IllegalArgumentException();
        }

        ReadWriteRequest readWriteRequest = requestMap.get(String.valueOf(serviceType));
        // A request that got no reply within the request timeout is dropped, so that a new one of
        // its type is sent again.
        if (readWriteRequest != null && SystemClock.uptimeMillis() - readWriteRequest.requestTime > REQUEST_TIMEOUT_MILLIS) {
            requestMap.remove(readWriteRequest.key);
            readWriteRequest = null;
        }
        if (readWriteRequest != null) {
            readWriteRequest.callbacks.add(callback);
        } else {
            ReadWriteRequest newRequest = new ReadWriteRequest();
            newRequest.requestTime = SystemClock.uptimeMillis();
            newRequest.type = requestType;
            newRequest.key = String.valueOf(serviceType);
            newRequest.serviceType = serviceType;
            newRequest.data = sendBytes;
            newRequest.uuid = uuidWrite;
            newRequest.callbacks.add(callback);
            newRequest.received = ByteBuffer.allocate(1024);
            requestMap.put(newRequest.key, newRequest);
            enqueueRequest(newRequest);
        }
    }

    /**
     * Keyed by the UUID string, so concurrent writes for one characteristic share a single
     * descriptor write and its result, using the first request's enable value. These requests have
     * no timeout and stay until handleDescriptorWrite removes them.
     */
    public void requestWriteDescriptor(UUID uuid, boolean writeDescriptorEnable, ResultCallback callback) {
        if (uuid == null || callback == null) {
            throw new IllegalArgumentException();
        }

        ReadWriteRequest readWriteRequest = requestMap.get(uuid.toString());
        if (readWriteRequest != null) {
            readWriteRequest.callbacks.add(callback);
        } else {
            ReadWriteRequest newRequest = new ReadWriteRequest();
            newRequest.type = RequestType.WRITE_DESCRIPTOR;
            newRequest.key = uuid.toString();
            newRequest.uuid = uuid;
            newRequest.descriptorEnable = writeDescriptorEnable;
            newRequest.callbacks.add(callback);
            newRequest.received = ByteBuffer.allocate(1024);
            requestMap.put(newRequest.key, newRequest);
            enqueueRequest(newRequest);
        }
    }

    /**
     * Appends one reply packet to the pending request for its service type; packets with no
     * pending request are dropped. Overflowing the 1024-byte buffer fails all joined callbacks. A
     * packet with flag 0 completes the request and hands every callback the buffer's whole
     * 1024-byte backing array, whose unfilled tail is zero. Both outcomes remove the request, and
     * releaseLatch decides whether this path counts the latch down.
     */
    public final void handleReadWriteResultReceived(byte[] received, boolean releaseLatch) {
        boolean expectedSize = received != null && received.length >= 3;
        if (!expectedSize) {
            return;
        }

        ByteBuffer bleReceiveBuffer = ByteBuffer.allocate(received.length);
        bleReceiveBuffer.put(received).flip();
        byte serviceType = bleReceiveBuffer.get();
        byte sequenceId = bleReceiveBuffer.get();
        byte isLastData = bleReceiveBuffer.get();
        byte[] rest = ByteUtils.readBytes(bleReceiveBuffer, bleReceiveBuffer.limit() - bleReceiveBuffer.position());

        // service type 0x54 carries link info and is handled like a separatable notification
        if (serviceType == (byte) 0x54) {
            // The whole packet, header included, is forwarded because that method parses the
            // header again.
            handleSeparatableNotifyResultReceived(BleUuids.readCharacteristicUuid, received);
            return;
        }

        ReadWriteRequest readWriteRequest = requestMap.get(String.valueOf(serviceType));
        if (readWriteRequest == null) {
            return;
        }
        if (rest.length > readWriteRequest.received.remaining()) {
            Stream.of(readWriteRequest.callbacks).forEach(resultCallback -> {
                resultCallback.onResult(false, null);
            });

            requestMap.remove(readWriteRequest.key);

            if (releaseLatch) {
                releaseCountDownLatch(RequestType.READ_DATA);
            }
            return;
        }
        readWriteRequest.received.put(rest);
        if (isLastData == 0) {
            readWriteRequest.received.flip();
            Stream.of(readWriteRequest.callbacks).forEach(resultCallback -> {
                resultCallback.onResult(true, readWriteRequest.received.array());
            });

            requestMap.remove(readWriteRequest.key);

            if (releaseLatch) {
                releaseCountDownLatch(RequestType.READ_DATA);
            }
        }
    }

    /**
     * Cleared after the call so that each disconnect is reported once.
     */
    public final void notifyDisconnectCallback(boolean result) {
        if (disconnectCallback != null) {
            disconnectCallback.onDisconnectResult(result);
            disconnectCallback = null;
        }
    }

    public interface ConnectCallback {
        void onConnectResult(boolean success);
    }
    public interface DisconnectCallback {
        void onDisconnectResult(boolean success);
    }
    public interface InitCallback {
        void onInitResult(boolean success);
    }
    /**
     * data is null on failure and for descriptor writes.
     */
    public interface ResultCallback {
        void onResult(boolean result, byte[] data);
    }
    public interface NotifyCallback {}

    /**
     * Throws for a null context; otherwise returns the adapter's set of bonded devices.
     */
    public Set<BluetoothDevice> getBondedDevices(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException();
        }

        BluetoothManager bluetoothManager = (BluetoothManager) applicationContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        return bluetoothAdapter.getBondedDevices();
    }
}
