/*
 * Saves each finished game as an 8-byte record of two big-endian ints, the score and
 * ImageBank.currentState, and reads them back sorted by score. load opens the store, keeps it
 * open, and fills the static scores array with Position pairs, score as x and stage as y; close
 * then closes it. save opens and closes its own handle, so it needs neither.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * The scores kept in a record store, one record a game: the score, then the stages cleared.
 */
public class ScoreStore implements RecordComparator {
    private static final String NAME = "scores";
    private static RecordStore store;
    private static Position[] scores = new Position[0];

    /**
     * Reads every score, best first. A store that cannot be read leaves the list empty.
     */
    public static void load() {
        scores = new Position[0];
        try {
            store = RecordStore.openRecordStore(NAME, true);
            // Passing this class as the comparator makes the enumeration return the highest score
            // first.
            RecordEnumeration records = store.enumerateRecords(null, new ScoreStore(), false);
            scores = new Position[records.numRecords()];
            for (int i = 0; i < scores.length; i++) {
                byte[] record = records.nextRecord();
                scores[i] = new Position();
                scores[i].setX(readInt(record, 0));
                scores[i].setY(readInt(record, 4));
            }
            records.destroy();
        } catch (Exception e) {
            System.out.println("score load error " + e);
        }
    }

    public static Position[] getScores() {
        return scores;
    }

    public static void close() {
        try {
            // Any failure, including a store that was never opened, is only printed, and store is
            // still cleared.
            store.closeRecordStore();
        } catch (Exception e) {
            System.out.println("score close error " + e);
        }
        store = null;
    }

    /**
     * Adds the score of the game just played with the stage it reached.
     */
    public static void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(PlayerSprite.score);
            out.writeInt(ImageBank.currentState);
            RecordStore rs = RecordStore.openRecordStore(NAME, true);
            rs.addRecord(bytes.toByteArray(), 0, bytes.size());
            rs.closeRecordStore();
        } catch (Exception e) {
            System.out.println("score save error " + e);
        }
    }

    // the higher score comes first
    public int compare(byte[] a, byte[] b) {
        // For a = 500 and b = 300, diff is -200, so a comes first; equal scores are EQUIVALENT.
        int diff = readInt(b, 0) - readInt(a, 0);
        return (diff < 0) ? PRECEDES : ((diff > 0) ? FOLLOWS : EQUIVALENT);
    }

    private static int readInt(byte[] b, int at) {
        // Rebuilds the int as DataOutputStream.writeInt wrote it, high byte first; & 0xff stops a
        // negative byte from spreading sign bits, so the bytes 00 00 D4 31 give 54321.
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }
}
