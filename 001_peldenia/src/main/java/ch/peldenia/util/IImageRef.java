package ch.peldenia.util;

import java.awt.image.BufferedImage;

/**
 * Reference to an image
 */
public interface IImageRef {

    /**
     * Loads the image and returns it. Exceptions are logged by this method.
     * 
     * @return the buffered image, maybe a empty instance if an error occurred.
     */
    BufferedImage load();

}
