/*
 * Reads one Java-serialized ArrayList of ProcessInfo from a named file in the app's private files
 * directory. Any failure, such as a missing file, a corrupt stream or the wrong class, is printed
 * and yields an empty list instead of an exception. ignoreListKey is a public name string that
 * this class does not read.
 */
package app.ads;

import android.content.Context;

import com.bs.antivirus.model.bean.boost.ProcessInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

/**
 * 从应用私有目录读取序列化的列表
 */
public class SerializedListLoader {

    public static String ignoreListKey="addIngoreList";

    @SuppressWarnings("unchecked")
    public static ArrayList<ProcessInfo> loadSerializedList(Context context, String fileName){

        ArrayList<ProcessInfo> data = new ArrayList<ProcessInfo>();
        ObjectInputStream ois =null;
        FileInputStream fin = null;
        try {
            File filedir = context.getFilesDir().getAbsoluteFile();
            File dataFile = new File(filedir, fileName);
            fin = new FileInputStream(dataFile.toString());
            ois = new ObjectInputStream(fin);
            // The cast is unchecked. A stored object that is not an ArrayList throws
            // ClassCastException here, which gives the empty list. An ArrayList with other element
            // types is returned without error, and the mismatch shows up later, where elements are
            // used as ProcessInfo.
            data= (ArrayList<ProcessInfo>) ois.readObject();

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            // 关闭流
            if (ois != null ) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // fin is closed separately for the case where the ObjectInputStream constructor failed
            // and ois stayed null; after ois.close() this second close has no effect.
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return data;

    }
}
