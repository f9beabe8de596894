/*
 * Opens, configures and closes a serial port through RXTX for the scale described by a Bascula,
 * and hands out its streams. conectar must succeed before getInputStream or getOutputStream are
 * called, because both use the port it opens. desconectar closes both streams and the port, then
 * resets the state. The connected flag is static and shared by every instance, so isConnected
 * reports that flag rather than this instance's port.
 */
package jalralio.seperifericos;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.RXTXPort;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import jalralio.smodulos.jpa.Bascula;

public class SerialAuxiliar {

    private RXTXPort serial;
    /**
     * While true, the conectar of a new instance returns true without opening a port of its own.
     */
    public static volatile boolean conectado = false;
    private Bascula bascula;

    public SerialAuxiliar(Bascula bascula) {
        this.bascula = bascula;
    }

    public boolean conectar() {
        if (this.isConnected()) {
            System.err.println(this.bascula.getPuerto() + " is already connected.");
            return true;
        } else {
            CommPortIdentifier ident = null;
            try {
                // RXTX looks the name up only among the ports this property lists, which
                // NRSerialPort sets to its own port, so the scale's port is named the same way.
                System.setProperty("gnu.io.rxtx.SerialPorts", this.bascula.getPuerto());
                ident = CommPortIdentifier.getPortIdentifier(this.bascula.getPuerto());
                // Opens with owner name SerialConfigurator and waits up to 2000 ms if the port is
                // held; on failure it returns false without assigning serial.
                serial = (RXTXPort) ident.open("SerialConfigurator", 2000);
            } catch (NoSuchPortException | PortInUseException ex) {
                Logger.getLogger(SerialAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
                return false;
            }

            // Each read waits at most 100 ms for data; the reading loop in BasculaReceptor stops
            // only when read returns -1.
            serial.enableReceiveTimeout(100);
            try {
                // Only a databit of exactly 7 selects seven data bits; any other value, such as 8
                // or 5, selects eight. A rejected setting is only logged, and the port is still
                // marked connected.
                serial.setSerialPortParams(
                        this.bascula.getBaudRate(),
                        this.bascula.getDatabit() == 7 ? SerialPort.DATABITS_7 : SerialPort.DATABITS_8,
                        SerialPort.STOPBITS_1,
                        SerialPort.PARITY_NONE);
            } catch (UnsupportedCommOperationException ex) {
                Logger.getLogger(SerialAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
            }
            serial.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
            conectado = true;
            return conectado;
        }
    }

    public void desconectar() {
        try {
            if (serial != null) {
                if (serial.getInputStream() != null) {
                    this.getInputStream().close();
                }
                if (serial.getOutputStream() != null) {
                    this.getOutputStream().close();
                }
                serial.close();
            }
        } catch (IOException ex) {
            Logger.getLogger(SerialAuxiliar.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Cleared even when closing threw, so a later conectar opens the port again.
        serial = null;
        conectado = false;
    }

    public boolean isConnected() {
        return conectado;
    }

    public InputStream getInputStream() {
        return serial.getInputStream();
    }

    public OutputStream getOutputStream() {
        return serial.getOutputStream();
    }
}
