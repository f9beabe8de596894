/*
 * Reads the weight through the static BasculaReceptor.obtenerDato against simulated scales that
 * answer "12.345". Any failure is expected as the string "ERROR", not as an exception.
 */
package jalralio.seperifericos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import jalralio.seperifericos.util.BasculaReceptor;
import jalralio.smodulos.jpa.Bascula;

/**
 * La lectura del peso que otros módulos piden directamente a BasculaReceptor.
 */
class BasculaReceptorTest {

    @Test
    void obtenerDatoDevuelveElPesoOError() {
        // A null scale and a port path that does not exist both give "ERROR".
        assertEquals("ERROR", BasculaReceptor.obtenerDato(null));
        assertEquals("ERROR", BasculaReceptor.obtenerDato(new Bascula(null, "Sin puerto", "/no/existe", 9600, 150, "P", false, 8)));
        // Con CarriageReturn la secuencia lleva "\r" y la báscula responde igual
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Con CR", Pantalla.BasculaSimulada.PUERTO8, 9600, 150, "P", true, 8)));
    }

    @Test
    void sieteBitsLeeOtroPuertoDespuesDeOchoBits() {
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Ocho", Pantalla.BasculaSimulada.PUERTO8, 9600, 150, "P", false, 8)));
        // The 8-bit read runs first on purpose, so a 7-bit read on another port must still work
        // afterwards.
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Siete", Pantalla.BasculaSimulada.PUERTO7, 9600, 150, "P", false, 7)));
    }

    @ParameterizedTest
    @CsvSource({"8", "7"})
    void unPuertoQueNoAbrioSeAbreEnLaSiguienteLectura(int databit) {
        String nombre = "tardia" + databit;
        // This path under target does not exist yet, so the first read fails. The simulator
        // started next creates it, and the same scale must then read normally.
        Bascula bascula = new Bascula(null, "Tardía", Path.of("target", nombre).toAbsolutePath().toString(), 9600, 150, "P", false, databit);
        assertEquals("ERROR", BasculaReceptor.obtenerDato(bascula));
        Pantalla.iniciarBascula(nombre);
        assertEquals("12.345", BasculaReceptor.obtenerDato(bascula));
    }
}
