/*
 * Computes MD5 digests of files as 32-character lowercase hex. fileMd5 streams the file through a
 * 1 KB buffer and formats the digest with toHexString. fileMd5Safe reads through RandomAccessFile
 * with the largest buffer it can allocate and formats via BigInteger with zero padding. fileMd5
 * returns "" for non-files and null on errors; fileMd5Safe returns "" for a null or missing file
 * and for the exceptions it catches.
 */
package app.ads;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5的Hash计算工具类
 */
public final class HashUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Converts a byte array into an ASCII string using base 16.
     *
     * @param bytes The byte array to convert.
     * @return A base-16 ASCII string.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask is needed because a byte is sign-extended before the shift: (byte)0xAB >> 4
            // is 0xFFFFFFFA, and & 0x0F leaves 0x0A, so the byte prints as "ab".
            builder.append(HEX_DIGITS[(b >> 4) & 0x0F]);
            builder.append(HEX_DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }

    /**
     * Computes the MD5 hash value of a file.
     *
     * @param file File to hash.
     * @return Hash string, empty string if not a file, or null on error.
     */
    public static String fileMd5(File file){
        // file must be non-null; a directory or missing path returns "" without hashing.
        if (!file.isFile()) {
            return "";
        }
        final byte[] buffer = new byte[1024];
        final MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            final FileInputStream is = new FileInputStream(file);
            // read returns how many bytes it filled, so only that many go into the digest; -1 ends
            // the loop at end of file.
            for (int bytesRead; (bytesRead = is.read(buffer, 0, buffer.length)) != -1; ) {
                digest.update(buffer, 0, bytesRead);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during setup or reading gives null, not "".
            return null;
        }
        return toHexString(digest.digest());
    }

    /**
     * @param file Application source path.
     * @return Hash string or empty string on error.
     */
    public static String fileMd5Safe(File file){
        MessageDigest md5;
        RandomAccessFile raf = null;

        try {
            md5 = MessageDigest.getInstance("MD5");
            if(file == null) return "";
            if (!file.exists()) return "";
            raf = new RandomAccessFile(file, "r");
            byte[] buffer;
            // Tries a 1 MB buffer, then 512 KB, then 10 KB if allocation throws OutOfMemoryError;
            // buffer size changes speed only, not the digest.
            try {
                buffer = new byte[1024*1024];
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                try {
                    buffer = new byte[1024*512];
                } catch (OutOfMemoryError ee) {
                    ee.printStackTrace();
                    buffer = new byte[1024*10];
                }
            }

            int len = 0;
            while ((len = raf.read(buffer)) != -1)
            {
                md5.update(buffer, 0, len);
            }

            byte[] array = md5.digest();
            // Signum 1 makes the digest a non-negative number, so toString(16) has no minus sign,
            // but it drops leading zero digits.
            BigInteger bi = new BigInteger(1,array);
            String result = bi.toString(16);
            // Padding restores dropped zeros: a digest whose first byte is 0x0f yields 31 hex
            // characters, so one "0" is prepended to reach 32.
            while (result.length() < 32) {
                result = "0" + result;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on success and on every caught exception, closing the file whenever it was
            // opened.
            if(raf != null){
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }



    }

}
