// Stand-in for the game's native image: reads a PNG through javax.imageio; nothing draws its pixels here.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

public class class_1011 {
    public static class_1011 method_4309(InputStream in) throws IOException {
        ImageReader png = ImageIO.getImageReadersByFormatName("png").next();
        png.setInput(ImageIO.createImageInputStream(in));
        png.read(0);
        return new class_1011();
    }
}
