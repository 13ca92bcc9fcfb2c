// Stand-in for the game's native image: reads a PNG through javax.imageio.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class class_1011 {
    private final BufferedImage image;

    private class_1011(BufferedImage image) { this.image = image; }

    public static class_1011 method_4309(InputStream in) throws IOException {
        ImageReader png = ImageIO.getImageReadersByFormatName("png").next();
        png.setInput(ImageIO.createImageInputStream(in));
        return new class_1011(png.read(0));
    }
}
