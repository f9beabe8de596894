package jalralio.seperifericos;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.awt.Component;

import org.junit.jupiter.api.Test;

/**
 * El arranque del programa: Felix instala el jar del bundle y la ventana muestra el panel que
 * registró el activador.
 */
class InicioIT {

    @Test
    void elArranqueMuestraElPanelDePerifericos() throws Exception {
        Inicio.main(new String[0]);
        // Matched by class name, because the panel class comes from the bundle's loader and is not
        // PPerifericos.class here.
        Component panel = Pantalla.buscar(Pantalla.ventanaCon(w -> true), k -> k.getClass().getName().equals(PPerifericos.class.getName()));
        assertNotNull(panel);
        assertNotSame(PPerifericos.class, panel.getClass(), "El panel viene del bundle que cargó Felix");
        // main returns after setVisible, and the window may show a little later, so the test
        // waits.
        Pantalla.esperar(panel::isShowing);
    }
}
