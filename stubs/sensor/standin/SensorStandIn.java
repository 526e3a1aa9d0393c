/*
 * Stand-in for a BLE shutter sensor, a device these machines do not have. It advertises through
 * Robolectric's Bluetooth adapter and LE scanner shadows, offers the sensor's GATT service through
 * the GATT shadows, and answers each request the app writes, in the protocol the app's parsers
 * read: packets of [type][sequence][last-chunk flag][payload of at most 17 bytes], big-endian ints
 * and 0xFF-padded UTF-8 strings. Every reply is computed from the state below and the request's
 * bytes. It is written from the app's callers and parsers, and is built only into the tests and
 * the start launcher.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class SensorStandIn {

    public static final String ADDRESS = "00:11:22:33:44:55";
    static final UUID SERVICE = UUID.fromString("BD9100E0-002B-4A7F-9607-44CF15495E5A");
    static final UUID WRITE = UUID.fromString("BD9100E1-002B-4A7F-9607-44CF15495E5A");
    static final UUID DETECTION = UUID.fromString("BD910049-002B-4A7F-9607-44CF15495E5A");
    static final UUID LINK_INFO = UUID.fromString("BD910054-002B-4A7F-9607-44CF15495E5A");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** Wrong passwords in a row after which the sensor answers "locked". */
    static final int LOCK_AFTER = 5;
    static final byte[] DEFAULT_AREA = {4, 8, 0, 0, 0, 5, 0, 0, 0, 2, 3, 3, 3, 0, 0, 0, 1};
    static final byte[] DEFAULT_OUTPUT = {1, 1, 0, 5, 0, 1, 1, 1, 5, 0, 0, 1, 0, 5};

    /** A linked unit: its password and its output settings. */
    public static class Unit {
        public String password = "0000";
        public int target;
        public int logic;
        public int hold;
        public int errorFlag;
        /** Wrong passwords in a row; the unit locks after five. */
        public int failures;
        /** Linked to another sensor: it refuses registration until it is reset. */
        public boolean linkedElsewhere;

        public Unit(String password) {
            this.password = password;
        }
    }

    public String name = "OAM-EXP. 0001";
    public String password = "1234";
    public int failures;
    public String major = "03", minor = "00", revision = "00";
    public String address = "", site = "";
    public int totalLogin;
    public String prevDate = "", prevPerson = "", prevCompany = "";
    public String lastDate = "", lastPerson = "", lastCompany = "";
    public byte[] area = DEFAULT_AREA.clone();
    public byte[] output = DEFAULT_OUTPUT.clone();
    public int fixedOutput, installationMode;
    public int mwArea, airArea, mwPreArea, errorStatus, operatingHours;
    public final int[] errorLog = new int[50];
    public final Map<String, Unit> units = new LinkedHashMap<>();
    public final Map<String, Unit> nearby = new LinkedHashMap<>();
    public int debugCommand;
    /** Request types the sensor leaves unanswered, as when its radio drops them. */
    public final java.util.Set<Integer> unanswered = new java.util.HashSet<>();

    public boolean advertising = true;
    ScanResult advertisement;
    BluetoothLeScanner scanner;
    public BluetoothGatt gatt;
    BluetoothGattCallback app;
    final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** Puts the sensor in range: it advertises, and a GATT connection to it reaches this object. */
    public SensorStandIn install(Context context) {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(java.util.Collections.singleton(device));
        shadowOf(device).setGattConnectionInterceptor(this::onNewGatt);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer adv = ByteBuffer.allocate(5 + nameBytes.length);
        adv.put(new byte[] {2, 0x01, 0x06, (byte) (nameBytes.length + 1), 0x09}).put(nameBytes);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(adv.array()), -60, 0);
        scanner = adapter.getBluetoothLeScanner();
        advertise();
        return this;
    }

    /**
     * Advertises once a second, as the sensor does while powered: each running scan of the app
     * gets the advertisement. (The scanner shadow itself passes results only to scans that name
     * filters, and the app scans with none.)
     */
    void advertise() {
        if (advertising) {
            for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(this::advertise, 1000);
    }

    void onNewGatt(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        app = shadow.getGattCallback();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID uuid : new UUID[] {SERVICE, WRITE, DETECTION, LINK_INFO}) {
            BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            ch.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(ch);
            shadow.allowCharacteristicNotification(ch);
        }
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
                byte[] packet = ch.getValue();
                app.onCharacteristicWrite(g, ch, status);
                receive(ch, packet);
            }
        });
    }

    /** Sends a detection status notification, as the sensor does when its areas change. */
    public void notifyDetection() {
        notify(DETECTION, new byte[] {0, (byte) mwArea, (byte) airArea, (byte) mwPreArea,
                (byte) (errorStatus >> 8), (byte) errorStatus});
    }

    /** Sends the link information of a unit in range, in one framed packet. */
    public void notifyLinkInfo(String unitName, int status, int rssiMagnitude, int operationStatus) {
        ByteBuffer b = ByteBuffer.allocate(20);
        b.put((byte) 0x54).put((byte) 0).put((byte) 0).put(text(unitName, 13))
                .put((byte) status).put((byte) rssiMagnitude).putShort((short) operationStatus);
        notify(LINK_INFO, b.array());
    }

    void notify(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic ch = gatt.getService(SERVICE).getCharacteristic(uuid);
        ch.setValue(value);
        app.onCharacteristicChanged(gatt, ch);
    }

    void receive(BluetoothGattCharacteristic ch, byte[] packet) {
        pending.write(packet, 3, packet.length - 3);
        if (packet[2] != 1) {
            return;
        }
        byte[] request = pending.toByteArray();
        pending.reset();
        if (unanswered.contains(packet[0] & 0xFF)) {
            return;
        }
        byte[] reply = answer(packet[0] & 0xFF, ByteBuffer.wrap(request));
        // One notification per reply, cut into 20-byte packets; flag 0 marks the last one.
        for (int offset = 0, seq = 0; offset == 0 || offset < reply.length; offset += 17, seq++) {
            int size = Math.min(17, reply.length - offset);
            ByteBuffer out = ByteBuffer.allocate(size + 3);
            out.put(packet[0]).put((byte) seq).put((byte) (offset + size < reply.length ? 1 : 0)).put(reply, offset, size);
            ch.setValue(out.array());
            app.onCharacteristicChanged(gatt, ch);
        }
    }

    byte[] answer(int type, ByteBuffer in) {
        ByteBuffer out = ByteBuffer.allocate(400);
        switch (type) {
            case 0x10: {
                String given = string(in, 4);
                int result = failures >= LOCK_AFTER ? 3 : given.equals(password) ? 0 : 1;
                failures = result == 0 ? 0 : failures + 1;
                out.put((byte) result).put(text(major, 2)).put(text(minor, 2)).put(text(revision, 2));
                break;
            }
            case 0x12: {
                boolean matches = string(in, 4).equals(password);
                String next = string(in, 4);
                if (matches) {
                    password = next;
                }
                // 1 reports the change, 0 a wrong current password.
                out.put((byte) (matches ? 1 : 0));
                break;
            }
            case 0x23:
                fixedOutput = in.get();
                installationMode = in.get();
                out.put((byte) 0);
                break;
            case 0x30:
                out.put((byte) 0).put((byte) mwArea).put((byte) airArea).put((byte) mwPreArea)
                        .putShort((short) errorStatus).putInt(operatingHours).putInt(0).putInt(0).putInt(0)
                        .putShort((short) Arrays.stream(errorLog).filter(e -> e != 0).count());
                break;
            case 0x31:
                out.put((byte) 0).put(area);
                break;
            case 0x32:
                out.put((byte) 0).put(output);
                break;
            case 0x33:
                out.put((byte) 0).put(text(address, 120)).put(text(site, 60))
                        .put(text(major, 2)).put(text(minor, 2)).put(text(revision, 2))
                        .put(text(major, 2)).put(text(minor, 2)).put(text(revision, 2))
                        .putShort((short) totalLogin).put(text(prevDate, 8)).put(text(prevPerson, 30))
                        .put(text(prevCompany, 45)).put(text(lastDate, 8)).put(text(lastPerson, 30))
                        .put(text(lastCompany, 45));
                break;
            case 0x35:
                out.put((byte) 0).put((byte) units.size());
                units.keySet().forEach(unit -> out.put(text(unit, 13)));
                break;
            case 0x36:
                totalLogin++;
                prevDate = string(in, 8);
                prevPerson = string(in, 30);
                prevCompany = string(in, 45);
                out.put((byte) 0);
                break;
            case 0x37:
                out.put((byte) 0).put((byte) 0);
                Arrays.stream(errorLog).forEach(e -> out.put((byte) e));
                break;
            case 0x38:
                in.position(89);
                in.get(area);
                out.put((byte) 0);
                break;
            case 0x39:
                in.position(89);
                in.get(output);
                out.put((byte) 0);
                break;
            case 0x40: {
                String given = string(in, 4);
                Unit unit = unit(string(in, 13));
                int result = unit == null ? 2 : unit.failures >= LOCK_AFTER ? 3 : given.equals(unit.password) ? 0 : 1;
                if (unit != null) {
                    unit.failures = result == 0 ? 0 : unit.failures + 1;
                }
                out.put((byte) result);
                break;
            }
            case 0x41: {
                in.position(89);
                String old = string(in, 4);
                String next = string(in, 4);
                Unit unit = unit(string(in, 13));
                boolean matches = unit != null && old.equals(unit.password);
                if (matches) {
                    unit.password = next;
                }
                // 1 reports the change, 0 a wrong current password, as for the sensor's own.
                out.put((byte) (matches ? 1 : 0));
                break;
            }
            case 0x43: {
                in.position(89);
                String unitName = string(in, 13);
                Unit unit = nearby.remove(unitName);
                boolean added = unit != null && !unit.linkedElsewhere && units.size() < 5;
                if (added) {
                    units.put(unitName, unit);
                } else if (unit != null) {
                    nearby.put(unitName, unit);
                }
                out.put((byte) (added ? 0 : 1));
                break;
            }
            case 0x44:
            case 0x48: {
                in.position(89);
                String unitName = string(in, 13);
                Unit unit = units.remove(unitName);
                if (unit == null && type == 0x48) {
                    unit = nearby.get(unitName);
                }
                if (unit != null) {
                    unit.password = "0000";
                    unit.linkedElsewhere = false;
                    nearby.put(unitName, unit);
                }
                out.put((byte) (unit != null ? 0 : 1));
                break;
            }
            case 0x46: {
                Unit unit = unit(string(in, 13));
                out.put((byte) (unit == null ? 1 : 0));
                if (unit != null) {
                    out.put((byte) unit.target).put((byte) unit.logic).putShort((short) unit.hold).putShort((short) unit.errorFlag);
                }
                break;
            }
            case 0x47: {
                in.position(89);
                Unit unit = unit(string(in, 13));
                if (unit != null) {
                    unit.target = in.get();
                    unit.logic = in.get();
                    unit.hold = in.getShort();
                }
                out.put((byte) (unit == null ? 1 : 0));
                break;
            }
            case 0x50:
                out.put((byte) 0).put(text(address, 120)).put(text(site, 60));
                break;
            case 0x51:
                address = string(in, 120);
                out.put((byte) 0);
                break;
            case 0x52:
                site = string(in, 60);
                out.put((byte) 0);
                break;
            case 0x56:
                out.put((byte) (unit(string(in, 13)) == null ? 1 : 0))
                        .put(text(major, 2)).put(text(minor, 2)).put(text(revision, 2))
                        .put(text(major, 2)).put(text(minor, 2)).put(text(revision, 2)).put((byte) 1);
                break;
            case 0x27:
            case 0x60:
                out.put((byte) (unit(string(in, 13)) == null ? 1 : 0));
                break;
            case 0x61:
                lastDate = string(in, 8);
                lastPerson = string(in, 30);
                lastCompany = string(in, 45);
                out.put((byte) 0);
                break;
            case 0xB5:
                area = DEFAULT_AREA.clone();
                output = DEFAULT_OUTPUT.clone();
                out.put((byte) 0);
                break;
            case 0xF0:
                debugCommand = in.get();
                out.put((byte) 0);
                break;
            case 0xF1:
                // The values of the chosen command: its number and each value's position.
                for (int i = 0; i < 16; i++) {
                    out.putShort((short) (debugCommand * 100 + i));
                }
                break;
            default:
                out.put((byte) 1);
        }
        return Arrays.copyOf(out.array(), out.position());
    }

    Unit unit(String unitName) {
        return units.containsKey(unitName) ? units.get(unitName) : nearby.get(unitName);
    }

    static String string(ByteBuffer in, int size) {
        byte[] bytes = new byte[size];
        in.get(bytes);
        int end = 0;
        while (end < size && bytes[end] != (byte) 0xFF) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    static byte[] text(String value, int size) {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) 0xFF);
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(utf8, 0, bytes, 0, Math.min(size, utf8.length));
        return bytes;
    }
}
