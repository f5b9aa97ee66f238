/*
 * Saves and restores the scene number and the hero's collected count through the MIDP record
 * store. saveGame and loadGame both use record 1 of the game store. saveSlot serializes the fields
 * into a byte array and writeRecord stores it, padding the store until that record exists.
 * loadSlot fetches the record with readRecord, and deserialize assigns the fields in the order
 * they were written. Failures are printed and reported as false, and the config store writes and
 * reads no fields.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * 记录读取类
 */
public final class RecordStoreHelper {
    /**
     * Writes scene, then collectedCount, as two ints (eight bytes). deserialize must read them back
     * in the same order. Other store names yield null.
     */
    private static byte[] serialize(final String storeName, ByteArrayOutputStream bytestream, DataOutputStream dostream) throws Exception{
        byte[] data = null;
        if (storeName.equals("DX_RMS_GAME")) {
            System.out.println("-------write DB_NAME_GAME--------");
            dostream.writeInt(MainCanvas.scene);
            dostream.writeInt(Hero.collectedCount);
            System.out.println("-------write end--------");
            // DataOutputStream writes straight into bytestream, so both ints are already in the
            // array here.
            data = bytestream.toByteArray();
        } else if (storeName.equals("DX_RMS_CONFIG")) {
            // 配置记录目前不写入任何字段
            data = bytestream.toByteArray();
        }
        return data;
    }


    /**
     * index is not used. The result is true for any store name. A record shorter than eight bytes
     * throws EOFException, which loadSlot catches, returning false.
     */
    private static boolean deserialize(final String storeName, int index, DataInputStream distream) throws Exception {
        if (storeName.equals("DX_RMS_GAME")) {
            System.out.println("-------read DB_NAME_GAME--------");
            MainCanvas.scene = distream.readInt();
            Hero.collectedCount = distream.readInt();
            System.out.println("-------read end--------");
        } else if (storeName.equals("DX_RMS_CONFIG")) {
            // 配置记录目前不读取任何字段
        }
        return true;
    }

    /**
     * Record 1 is the same slot that loadGame reads.
     */
    public static final void saveGame(){
        saveSlot("DX_RMS_GAME", 1);
    }
    
    public static final void loadGame(){
        loadSlot("DX_RMS_GAME", 1);
    }
    
    /**
     * The store is opened with create set to true, so this call creates an empty store if none
     * exists. Any record counts, including a one-byte padding record.
     */
    public static final boolean hasSavedGame() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("DX_RMS_GAME", true);
            if (recordStore.getNumRecords() > 0) {
                recordStore.closeRecordStore();
                return true;
            }
            recordStore.closeRecordStore();
            return false;
        } catch (RecordStoreFullException e) {
            e.printStackTrace();
        } catch (RecordStoreNotFoundException e) {
            e.printStackTrace();
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For a name that serialize does not handle, data is null; writeRecord then throws and catches
     * a NullPointerException after any padding and returns false.
     */
    private static boolean saveSlot(final String storeName, int index) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            DataOutputStream dostream = new DataOutputStream(bytestream);
            byte[] data = serialize(storeName, bytestream, dostream);
            boolean written = writeRecord(storeName, index, data);
            bytestream.close();
            return written;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean loadSlot(String storeName, int index) {
        try {
            byte[] data = readRecord(storeName, index);
            if (data == null) {
                return false;
            }
            DataInputStream distream = new DataInputStream(new ByteArrayInputStream(data));
            deserialize(storeName, index, distream);
            distream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    private static boolean writeRecord(String name, int index, byte[] data) {
        RecordStore recordStore = null;
        try {
            recordStore = RecordStore.openRecordStore(name, true);
            if (recordStore == null) {
                return false;
            }
            // 记录不足时先用占位记录补齐到指定序号
            while (recordStore.getNumRecords() < index) {
                // Record ids start at 1 and addRecord hands them out in rising order, so padding
                // up to index makes that id exist. For an empty store and index 1, one {0} record
                // is added as id 1 and then overwritten by setRecord.
                byte[] empty_data = {0};
                recordStore.addRecord(empty_data, 0, 1);
            }
            recordStore.setRecord(index, data, 0, data.length);
            recordStore.closeRecordStore();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed add or set leaves the store open.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception closed) {
                }
            }
        }
        return false;
    }

    /**
     * Opening with create set to true turns a missing store into an empty one, so its count of 0
     * makes this return null for any index of 1 or more.
     */
    private static byte[] readRecord(String name, int index) {
        try {
            RecordStore recordStore = RecordStore.openRecordStore(name, true);
            if (recordStore == null || recordStore.getNumRecords() < index) {
                recordStore.closeRecordStore();
                return null;
            }
            byte[] data = recordStore.getRecord(index);
            recordStore.closeRecordStore();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
}
