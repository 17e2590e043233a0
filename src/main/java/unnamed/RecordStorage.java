/*
 * Saves and restores the GameData arrays in four record stores: twelve days, twelve scores, twelve
 * flags, and five name entries that each pair a name with its score. Each store has a static
 * handle set by its open method and released by its close method, so a store must be opened before
 * its save or load runs. Every element gets its own record, with array index i kept in record ID
 * i+1. Open and close ignore their exceptions, while save and load print the trace and stop at the
 * failing record.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage {
    /**
     * Null until the matching open call succeeds; a save or load on a null handle throws, and its
     * catch prints the trace.
     */
    private static RecordStore nameStore;
    private static RecordStore flagStore;
    private static RecordStore scoreStore;
    private static RecordStore dayStore;
   
    public static void openDayStore() {
        try {
            // Passing true creates the store when it does not yet exist.
            dayStore = RecordStore.openRecordStore(GameData.dayStoreName, true);
        } catch (Exception e) {
        }
    }

    public static void openNameStore() {
        try {
            nameStore = RecordStore.openRecordStore(GameData.nameStoreName, true);
        } catch (Exception e) {
        }
    }

    public static void openScoreStore() {
        try {
            scoreStore = RecordStore.openRecordStore(GameData.scoreStoreName, true);
        } catch (Exception e) {
        }
    }
 
    public static void closeDayStore() {
        try {
            // A close on a store that was never opened fails, and the failure is ignored.
            dayStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void closeScoreStore() {
        try {
            scoreStore.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void openFlagStore() {
        try {
            flagStore = RecordStore.openRecordStore(GameData.flagStoreName, true);
        } catch (Exception e) {
        }
    }

    public static void closeFlagStore() {
        try {
            flagStore.closeRecordStore();
        } catch (Exception e) {
        }
    }
    
    public static void saveDays() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            
            // A fresh store numbers its records from 1, so day i lands in record i+1.
            for (int i = 0; i < 12; i++) {
                dos.writeInt(GameData.days[i]);
                // Flush before toByteArray so the buffer holds exactly the four bytes of this int.
                dos.flush();
                byte[] buffer = out.toByteArray();
                // On an empty store all twelve values are appended as records 1 to 12; once twelve
                // exist, later saves overwrite those records in place.
                if (dayStore.getNumRecords() < 12) {
                    dayStore.addRecord(buffer, 0, buffer.length);
                } else {
                    dayStore.setRecord(i + 1, buffer, 0, buffer.length);
                }
                // Resetting out keeps each record to its own value instead of every value written
                // so far.
                out.reset();
            }
            
            out.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void loadDays() {
        try {
            // Both streams wrap this one 50-byte array, so each getRecord call refills what dis
            // reads next.
            byte[] buffer = new byte[50];
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(in);
            
            // Record i goes to index i-1, relying on records numbered 1 to getNumRecords as
            // saveDays creates them.
            for (int i = 1; i <= dayStore.getNumRecords(); i++) {
                dayStore.getRecord(i, buffer, 0);
                int day = dis.readInt();
                GameData.days[i - 1] = day;
                System.out.println("uk day ne" + day);
                // Rewinds in to byte 0 so the next readInt starts at the newly copied record.
                in.reset();
            }
            
            in.close();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveScores() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            
            for (int i = 0; i < 12; i++) {
                // Same layout as saveDays: score i becomes a four-byte record with ID i+1.
                dos.writeInt(GameData.scores[i]);
                dos.flush();
                byte[] buffer = out.toByteArray();
                if (scoreStore.getNumRecords() < 12) {
                    scoreStore.addRecord(buffer, 0, buffer.length);
                } else {
                    scoreStore.setRecord(i + 1, buffer, 0, buffer.length);
                }
                out.reset();
            }
            
            out.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void loadScores() {
        try {
            byte[] buffer = new byte[50];
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(in);
            
            for (int i = 1; i <= scoreStore.getNumRecords(); i++) {
                scoreStore.getRecord(i, buffer, 0);
                int score = dis.readInt();
                GameData.scores[i - 1] = score;
                // Rewind so each record is read from the start of the shared buffer.
                in.reset();
            }
            
            in.close();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveFlags() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            
            for (int i = 0; i < 12; i++) {
                // writeBoolean writes a single byte, so each flag record is one byte long.
                dos.writeBoolean(GameData.flags[i]);
                dos.flush();
                byte[] buffer = out.toByteArray();
                if (flagStore.getNumRecords() < 12) {
                    flagStore.addRecord(buffer, 0, buffer.length);
                } else {
                    flagStore.setRecord(i + 1, buffer, 0, buffer.length);
                }
                out.reset();
            }
            
            out.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void loadFlags() {
        try {
            byte[] buffer = new byte[50];
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(in);
            
            for (int i = 1; i <= flagStore.getNumRecords(); i++) {
                flagStore.getRecord(i, buffer, 0);
                // Any nonzero byte reads back as true.
                boolean flag = dis.readBoolean();
                GameData.flags[i - 1] = flag;
                System.out.println(GameData.flags[i - 1]);
                in.reset();
            }
            
            in.close();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeNameStore() {
        try {
            nameStore.closeRecordStore();
        } catch (Exception e) {
        }
    }
    
    public static void saveNames() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            
            for (int i = 0; i < 5; i++) {
                // writeUTF puts a two-byte length before each string, so name "An" with score 120
                // makes a record of 2+2+2+3 = 9 bytes.
                dos.writeUTF(GameData.names[i]);
                // The score is stored as decimal text, not as an int.
                dos.writeUTF(String.valueOf(GameData.nameScores[i]));
                dos.flush();
                byte[] buffer = out.toByteArray();
                if (nameStore.getNumRecords() < 5) {
                    nameStore.addRecord(buffer, 0, buffer.length);
                } else {
                    nameStore.setRecord(i + 1, buffer, 0, buffer.length);
                }
                out.reset();
            }
            
            out.close();
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadNames() {
        try {
            // Each record must fit this 50-byte buffer: after the two length prefixes, the name
            // and score text together can use at most 46 encoded bytes.
            byte[] buffer = new byte[50];
            ByteArrayInputStream in = new ByteArrayInputStream(buffer);
            DataInputStream dis = new DataInputStream(in);

            for (int i = 1; i <= nameStore.getNumRecords(); i++) {
                nameStore.getRecord(i, buffer, 0);
                // Reads the two strings in the order saveNames wrote them; a score that is not a
                // number makes parseInt throw, which ends the load with the earlier entries
                // already filled.
                String name = dis.readUTF();
                GameData.names[i - 1] = name;
                String score = dis.readUTF();
                GameData.nameScores[i - 1] = Integer.parseInt(score);
                System.out.println(GameData.nameScores[i - 1]);
                in.reset();
            }

            in.close();
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
