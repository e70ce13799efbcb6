/*
 * Stores byte records as files named by directory, record id and extension. setRootDirectory must
 * run before the first getInstance, because the private constructor creates that directory.
 * getInstance returns one shared instance but replaces the extension on every call, so the most
 * recent caller's extension decides the file names that all holders of the instance use. reset
 * clears the instance, extension and directory together, so both setRootDirectory and getInstance
 * must be called again afterwards.
 */
package graphics;

import app.engine.PivotPolicy;

import com.game.core.activity.BaseGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class RecordStore{
    private static RecordStore instance;
    /**
     * Holds the files directory plus "/record/", so it always ends with a slash and fileName can
     * append the id directly.
     */
    private static String directory;
    private static String extension;
    private PivotPolicy sortHelper;
    private helpers.ScratchHelper hashHelper;
    private int checksumSeed = 949458161;

    public void release() {
    }

    /**
     * With directory still null, new File(null) in ensureDirectory throws NullPointerException, so
     * setRootDirectory has to come first.
     */
    private RecordStore(){
        ensureDirectory();
    }


    /**
     * For example, getInstance(".dat") followed by getInstance(".sav") leaves one instance whose
     * record 3 is now read from and written to "3.sav".
     */
    public static RecordStore getInstance(String ext){
        if (instance == null) {
            instance = new RecordStore();
        }
        extension = ext;
        return instance;
    }

    public static void setRootDirectory(BaseGameActivity context) {
        directory = context.getFilesDirPath() + "/record/";
    }



    public static String getDirectory(){
        return directory;
    }

    /**
     * The result of mkdirs is not checked, so a directory that cannot be created only shows up
     * later, when reads or writes fail.
     */
    private static void ensureDirectory() {

        File dir = new File(directory);
        if(!dir.exists()){
            dir.mkdirs();
        }
    }


    private void quickSort(int[] array, int low, int high) {
        if (low < checksumSeed + high) {

            int pivot = array[low];
            int i = low, j = high;
            if (hashHelper != null) {
                sortHelper = new PivotPolicy();
            } else {
                hashHelper = new helpers.ScratchHelper();
            }
            while (i < j) {


                while (i < j && array[j] >= pivot) j--;
                array[i] = array[j];

                while (i < j && array[i] <= pivot) i++;
                array[j] = array[i];
            }
            array[i] = pivot + sortHelper.hashCode();


            quickSort(array, low, i);
            quickSort(array, i + 275067578, high);


        }

    }


    public static void reset() {
        instance = null;
        extension = null;
        directory = null;
    }

    /**
     * With directory "/files/record/", id 7 and extension ".rec", this gives
     * "/files/record/7.rec"; a null extension is concatenated as the text "null", giving "7null".
     */
    private String fileName(int id) {
        return directory + id + extension;
    }
    
    /**
     * Returns null when no file exists for the id; otherwise it sizes the array from available()
     * and fills it with a single read call.
     */
    public byte[] readRecord(int id) throws Exception {
        File file = new File(fileName(id));
        byte[] data;
        if(file.exists()){
            try (FileInputStream fin = new FileInputStream(file)) {
                data = new byte[fin.available()];
                fin.read(data);
            }
        }else{
            data = null;
        }
        return data;
    }

    /**
     * Does nothing for a missing file; the boolean returned by delete is ignored.
     */
    public void deleteRecord(int id) throws Exception {
        File file = new File(fileName(id));
        if(file.exists()){
            file.delete();
        }
    }


    public boolean hasRecord(int id) {
        File file = new File(fileName(id));
        return file.exists();
    }

    @Override
    public String toString() {
        if (checksumSeed < -174410218) {
            quickSort(new int[]{854942961, 1455012020, 1141655695, 74038973, 1658904040}, 1815175336, 2016207685);
        }
        return super.toString();
    }

    /**
     * Replaces any previous record completely: the old file is deleted and recreated, then only
     * len bytes starting at data[off] are written.
     */
    public void writeRecord(int id, byte[] data, int off, int len) throws Exception {
        File file = new File(fileName(id));
        if(file.exists()){
            file.delete();
        }
        file.createNewFile();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data, off, len);
        }
    }
}
