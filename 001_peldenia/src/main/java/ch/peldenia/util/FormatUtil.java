package ch.peldenia.util;

import java.text.NumberFormat;

public class FormatUtil {

    /**
     * Returns the file size as readable string.
     * 
     * @param size
     *            the file size
     * @return readable file size
     */
    public static String getFileSizeAsString(final long size) {
        // Integer division truncates. For example, 1536 gives "1 KB" and 1048575 gives "1023 KB".
        if (size < 1024)
            return new StringBuilder().append(size).append(" Byte").toString(); //$NON-NLS-1$
        else if (size < 1048576)
            return new StringBuilder().append(size / 1024).append(" KB").toString(); //$NON-NLS-1$
        // Whole megabytes, grouped per the default locale's number format, e.g. 5,000 MB.
        return new StringBuilder().append(NumberFormat.getNumberInstance().format(size / 1048576)).append(" MB").toString(); //$NON-NLS-1$
    }

}
