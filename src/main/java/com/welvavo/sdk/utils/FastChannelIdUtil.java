/*
 * Reads a channel id that a build step appends to the end of the APK file. getCommentValue finds
 * the app's own APK through ApplicationInfo.sourceDir and passes it to readContent, which turns
 * any failure into a null result. read works backwards from the end of the file: getVersion checks
 * for the SIG marker and reads the version string, then read takes the encryption flag, the length
 * and the content that sit in front of it. Content marked as encrypted is passed through DES/CBC
 * decryption when a non-empty password is given.
 */
package com.welvavo.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.Key;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 用來從APK文件末尾讀取渠道Id
 */
public class FastChannelIdUtil {

    /**
     * Marker that must be the file's last bytes, compared as UTF-8; if it is absent no version is
     * read and the result is null.
     */
    private static final String SIG = "OneNineGameChannelId";
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Only this trailer version has a known layout; for any other version read returns null.
     */
    private static final String VERSION_1_0 = "1.0";

    /**
     * CBC模式的初始向量
     */
    private static final byte[] IV = {0x01, 0x03, 0x01, 0x04, 0x05, 0x02, 0x00, 0x02};

    /**
     * Same as the two-argument form, but with the class's built-in key string as the password.
     */
    public static String getCommentValue(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        Log.i("sourceDir -> " + sourceDir);

        return readContent(new File(sourceDir), "PLACEHOLDER_DES_KEY");
    }

    public static String getCommentValue(Context context, String password) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        Log.i("sourceDir -> " + sourceDir);
        return readContent(new File(sourceDir), password);
    }

    /**
     * Every exception is swallowed, so a missing marker, a short file or a failed decryption all
     * give null. With no marker, read returns null and new String(null, ...) throws, which is also
     * caught here.
     */
    private static  String readContent(File path, String password) {
       String s = null;
        try {
            s = new String(read(path, password), CHARSET_NAME);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Passes an empty password, so the content bytes are decoded as they are stored, without
     * decryption.
     */
    private static  String readContent(File path) {
        String s = null;
        try {
            s = new String(read(path, ""), CHARSET_NAME);
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * 從指定文件中讀取出快速構建信息
     *
     * @param path     文件路径
     * @param password 用來對指定信息進行解密的密鑰. 如果為null或者長度為0則不解密
     * @return 如果文件中沒有快速構建信息將返回null
     * @throws Exception 如果文件無法讀取或解密失敗將會拋出異常
     */
    private static byte[] read(File path, String password) throws Exception {
        byte[] bytesContent = null;
        byte[] bytesMagic = SIG.getBytes(CHARSET_NAME);
        byte[] magicBuffer = new byte[bytesMagic.length];

        // The one file handle is shared by getVersion and the reads below, and each read seeks to
        // an absolute offset first.
        RandomAccessFile raf = new RandomAccessFile(path, "r");
        Object[] versions = getVersion(raf);
        // versions[0] holds a boxed long, converted back through its string form.
        long index = Long.parseLong(versions[0].toString());

        String version = (String) versions[1];

        // Example with a 1000-byte file and a 20-byte SIG: the marker is at 980..999, the version
        // length at 978..979 and a 3-byte "1.0" at 975..977, so index arrives here as 975. The
        // flag is then read at 974 and the length at 972..973, and a length of 40 puts the content
        // at 932..971.
        if (VERSION_1_0.equals(version)) {
            byte[] bytes = new byte[1];
            index -= bytes.length;
            readFully(raf, index, bytes);
            // Only the value 1 counts as encrypted; any other byte means plain content.
            boolean encrypted = bytes[0] == 1;

            bytes = new byte[2];
            index -= bytes.length;
            readFully(raf, index, bytes);
            // The length is a signed 16-bit value, so only 0..32767 gives a usable array. A larger
            // stored value turns negative, and the array allocation throws.
            int lengthContent = stream2Short(bytes, 0);

            bytesContent = new byte[lengthContent];
            index -= bytesContent.length;
            readFully(raf, index, bytesContent);

            // If the flag is set but no password is given, the stored bytes are returned without
            // decryption.
            if (encrypted && null != password && password.length() > 0) {
                bytesContent = decrypt(password, bytesContent);
            }

        }

        raf.close();
        return bytesContent;
    }

    /**
     * 從指定文件句柄中获取出版本信息以及相關偏移量
     *
     * @param raf 文件句柄
     * @return 返回Object[0]爲偏移量, Object[1]爲版本號. Object[1]爲null則說明當前文件中沒有版本號
     * @throws IOException 如果讀取出現異常則拋出異常
     */
    private static Object[] getVersion(RandomAccessFile raf) throws IOException {
        // Returns the offset of the first byte that has not been read, so read can keep walking
        // backwards from there.
        String version = null;
        byte[] bytesMagic = SIG.getBytes(CHARSET_NAME);
        byte[] bytes = new byte[bytesMagic.length];

        // A file shorter than the marker gives a negative seek position, and that throws
        // IOException.
        long index = raf.length();
        index -= bytesMagic.length;
        readFully(raf, index, bytes);
        if (Arrays.equals(bytes, bytesMagic)) {
            bytes = new byte[2];
            index -= bytes.length;
            readFully(raf, index, bytes);
            int lengthVersion = stream2Short(bytes, 0);
            index -= lengthVersion;
            byte[] bytesVersion = new byte[lengthVersion];
            readFully(raf, index, bytesVersion);
            version = new String(bytesVersion, CHARSET_NAME);
        }
        return new Object[]{index, version};
    }

    private static void readFully(RandomAccessFile raf, long index, byte[] buffer) throws IOException {
        raf.seek(index);
        raf.readFully(buffer);
    }

    private static byte[] decrypt(String password, byte[] content) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, password, content);
    }

    /**
     * 使用指定的密鑰來加密或解密<br/>
     * 算法:DES<br/>
     * 模式:CBC<br/>
     * 填充:PKCS5Padding
     *
     * @param cipherMode Cipher类的常量, 加密为Cipher.ENCRYPT_MODE或者解密为Cipher.DECRYPT_MODE
     * @param password   密鑰
     * @param content    欲处理的数据
     * @return 处理完成的数据
     * @throws Exception 处理失败
     */
    private static byte[] cipher(int cipherMode, String password, byte[] content) throws Exception {
        // DESKeySpec uses the first 8 bytes of the password's UTF-8 form and throws
        // InvalidKeyException if there are fewer than 8.
        DESKeySpec dks = new DESKeySpec(password.getBytes(CHARSET_NAME));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Key secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // The same fixed IV is used for every call, so the data must have been encrypted with this
        // IV and key.
        IvParameterSpec spec = new IvParameterSpec(IV);
        cipher.init(cipherMode, secretKey, spec);
        return cipher.doFinal(content);
    }

    /**
     * 将小端序字节流转换为短整型
     *
     * @param stream 字节流
     * @param offset 字节流偏移量
     * @return 短整型
     */
    private static short stream2Short(byte[] stream, int offset) {
        // Example: the bytes {0x03, 0x00} give 3, because the first byte is the low-order one.
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(stream[offset]);
        buffer.put(stream[offset + 1]);
        return buffer.getShort(0);
    }

}
