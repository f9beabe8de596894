/*
 * Sends a scale's request sequence over a serial port and returns the reply, reduced to digits and
 * decimal points. A databit of 8 uses an NRSerialPort; any other value goes through SerialAuxiliar
 * in obtenerDatoParametros. All connection state is static, so at most one of the two kinds of
 * port stays open: each path disconnects the other's port first. An open port is reused across
 * calls until the requested port name differs from puerto.
 */
package jalralio.seperifericos.util;

import gnu.io.NRSerialPort;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import jalralio.seperifericos.SerialAuxiliar;
import jalralio.smodulos.jpa.Bascula;

public class BasculaReceptor {

    private static NRSerialPort serial;
    /**
     * Port name behind whichever connection is open. A different baud rate on the same port name
     * does not cause a reopen.
     */
    private static String puerto;
    private static SerialAuxiliar serialAux;

    public static String obtenerDato(final Bascula b) {
        String val = "";
        if (b != null) {
            try {
                if (b.getDatabit() != 8) {
                    // This call runs inside the try, so an unchecked exception thrown there also
                    // makes this method return ERROR.
                    return obtenerDatoParametros(b);
                }
                if (serialAux != null && serialAux.isConnected()) {
                    serialAux.desconectar();
                    serialAux = null;
                }
                // A port that failed to open is opened again, so a scale attached later is read.
                if (serial == null || !serial.isConnected()) {
                    puerto = b.getPuerto();
                    serial = new NRSerialPort(b.getPuerto(), b.getBaudRate());
                    serial.connect();
                } else if (!puerto.equals(b.getPuerto())) {
                    if (serial.isConnected()) {
                        serial.disconnect();
                        serial = null;
                    }
                    puerto = b.getPuerto();
                    serial = new NRSerialPort(b.getPuerto(), b.getBaudRate());
                    serial.connect();
                }
                final DataOutputStream outs = new DataOutputStream(serial.getOutputStream());
                String secuencia = b.getSecuencia();
                if (b.getCarriageReturn()) {
                    // writeBytes sends only the low byte of each character.
                    secuencia += "\r";
                }
                System.out.println("Bytes Secuencia: " + Arrays.toString(secuencia.getBytes()));
                outs.writeBytes(secuencia);
                try {
                    // Gives the scale the configured delay in milliseconds before reading; an
                    // interrupt is logged and reading goes ahead.
                    Thread.sleep(b.getDelay());
                } catch (InterruptedException ex) {
                    Logger.getLogger(BasculaReceptor.class.getName()).log(Level.SEVERE, null, ex);
                }

                final DataInputStream ins = new DataInputStream(serial.getInputStream());
                int r = -1;
                // Each byte becomes one char, and everything that arrives is gathered until read
                // returns -1.
                while ((r = ins.read()) != -1) {
                    val += (char) r;
                }
                // Keep only the digits and decimal point of the weight
                val = val.replaceAll("[^0-9.]+", "");
                // For a reply of " +0012.50 kg\r\n" this returns "0012.50"; a reply with no digits
                // gives an empty string.
                return val;
            } catch (Exception ex) {
                // An exception while opening, writing or reading discards any partial data and
                // returns ERROR.
                val = "ERROR";
                Logger.getLogger(BasculaReceptor.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            val = "ERROR";
        }
        return val;
    }

    private static String obtenerDatoParametros(final Bascula b) {
        String val = "";
        if (serial != null && serial.isConnected()) {
            serial.disconnect();
            serial = null;
        }
        if (serialAux == null || !serialAux.isConnected()) {
            puerto = b.getPuerto();
            serialAux = new SerialAuxiliar(b);
            serialAux.conectar();
        } else if (!puerto.equals(b.getPuerto())) {
            if (serialAux.isConnected()) {
                serialAux.desconectar();
                serialAux = null;
            }
            puerto = b.getPuerto();
            serialAux = new SerialAuxiliar(b);
            serialAux.conectar();

        }
        final DataOutputStream outs = new DataOutputStream(serialAux.getOutputStream());
        String secuencia = b.getSecuencia();
        if (b.getCarriageReturn()) {
            secuencia += "\r";
        }

        System.out.println("(DB7) ->Bytes Secuencia: " + Arrays.toString(secuencia.getBytes()));
        // On this path a failed write or sleep is only logged and reading still happens, whereas
        // the eight-bit path returns ERROR.
        try {
            outs.writeBytes(secuencia);
            Thread.sleep(b.getDelay());
        } catch (InterruptedException | IOException ex) {
            Logger.getLogger(BasculaReceptor.class.getName()).log(Level.SEVERE, null, ex);
        }
        final DataInputStream ins = new DataInputStream(serialAux.getInputStream());
        int r = -1;

        try {
            while ((r = ins.read()) != -1) {
                val += (char) r;
            }
        } catch (IOException ex) {
            Logger.getLogger(BasculaReceptor.class.getName()).log(Level.SEVERE, null, ex);
        }
        val = val.replaceAll("[^0-9.]+", "");
        return val;
    }
}
