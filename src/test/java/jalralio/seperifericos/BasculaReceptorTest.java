package jalralio.seperifericos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import jalralio.seperifericos.util.BasculaReceptor;
import jalralio.smodulos.jpa.Bascula;

/**
 * La lectura del peso que otros módulos piden directamente a BasculaReceptor.
 */
class BasculaReceptorTest {

    @Test
    void obtenerDatoDevuelveElPesoOError() {
        assertEquals("ERROR", BasculaReceptor.obtenerDato(null));
        assertEquals("ERROR", BasculaReceptor.obtenerDato(new Bascula(null, "Sin puerto", "/no/existe", 9600, 150, "P", false, 8)));
        // Con CarriageReturn la secuencia lleva "\r" y la báscula responde igual
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Con CR", Pantalla.BasculaSimulada.PUERTO8, 9600, 150, "P", true, 8)));
    }

    @Test
    void sieteBitsLeeOtroPuertoDespuesDeOchoBits() {
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Ocho", Pantalla.BasculaSimulada.PUERTO8, 9600, 150, "P", false, 8)));
        assertEquals("12.345", BasculaReceptor.obtenerDato(new Bascula(null, "Siete", Pantalla.BasculaSimulada.PUERTO7, 9600, 150, "P", false, 7)));
    }
}
