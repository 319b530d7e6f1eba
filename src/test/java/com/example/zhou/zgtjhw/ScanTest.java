package com.example.zhou.zgtjhw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.example.zhou.zgtjhw.allActivity.MainActivity;
import com.example.zhou.zgtjhw.allActivity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScanTest extends ShopTest {
    @Test
    public void aQrCodeBeforeTheCameraIsToastedAndClosesTheScanner() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.imag_return).performClick();
        MipcaActivityCapture scan = next(main, MipcaActivityCapture.class);
        // A device asks the user for the camera; Robolectric's shadow camera opens all the same.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(scan).getLastRequestedPermission().requestedPermissions);
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        // The camera opens on the scanner's thread; then the scanner adds its preview and view finder and is laid out.
        waitUntil(() -> scanner.getChildCount() > 0 && !scanner.isLayoutRequested());

        // Robolectric's cameras of one id share their parameters, so this handle tells the scanner's preview size.
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height, side = 200;
        String text = "http://shop.example/goods?id=1";
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[w * h * 3 / 2]; // NV21: a white Y plane with the code in its middle, neutral chroma
        Arrays.fill(frame, 0, w * h, (byte) 255);
        Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    frame[((h - side) / 2 + y) * w + (w - side) / 2 + x] = 0;
                }
            }
        }
        scanner.onPreviewFrame(frame, camera);
        camera.release();

        waitForToast(text);
        assertTrue(scan.isFinishing());
    }
}
