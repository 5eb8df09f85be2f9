// Stand-in replacement for native-lib, the scanner's native image library, which is not part of
// the project: the plain image work behind the shadows in this package, in Java (javax.imageio), so
// it runs on any JVM.
package replacement.nativelib;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

final class Images {
    private Images() {
    }

    static BufferedImage read(String path) throws IOException {
        BufferedImage image = ImageIO.read(new File(path));
        if (image == null) {
            throw new IOException("No image in " + path);
        }
        return image;
    }

    /** Writes a JPEG; it carries no EXIF, so its orientation is "normal". */
    static void writeJpeg(BufferedImage image, String path) throws IOException {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.drawImage(image, 0, 0, null);
        g.dispose();
        if (!ImageIO.write(rgb, "jpg", new File(path))) {
            throw new IOException("No JPEG writer");
        }
    }

    /** A quarter turn clockwise: the top row becomes the right column. */
    static BufferedImage rotateCw(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        BufferedImage rotated = new BufferedImage(h, w, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                rotated.setRGB(h - 1 - y, x, image.getRGB(x, y));
            }
        }
        return rotated;
    }

    /** The part of the image the corners enclose, as their bounding box within the image. */
    static BufferedImage crop(BufferedImage image, int[][] corners) {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (int[] corner : corners) {
            left = Math.min(left, corner[0]);
            right = Math.max(right, corner[0]);
            top = Math.min(top, corner[1]);
            bottom = Math.max(bottom, corner[1]);
        }
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(image.getWidth(), Math.max(right, left + 1));
        bottom = Math.min(image.getHeight(), Math.max(bottom, top + 1));
        return image.getSubimage(left, top, right - left, bottom - top);
    }

    /** Scaled down to the given width, keeping the aspect ratio; narrower images keep their size. */
    static BufferedImage scaleToWidth(BufferedImage image, double width) {
        int newWidth = (int) Math.max(1, Math.min(width, image.getWidth()));
        int newHeight = (int) Math.max(1, Math.round((double) image.getHeight() * newWidth / image.getWidth()));
        BufferedImage scaled = new BufferedImage(newWidth, newHeight, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, newWidth, newHeight, null);
        g.dispose();
        return scaled;
    }
}
