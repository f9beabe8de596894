/*
 * Checks that BasculaP, driven partly through IBascula, notifies its listeners once for each real
 * change of bascula and of obtenerPeso, with each notice recorded as "name=newValue".
 */
package jalralio.seperifericos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import jalralio.smodulos.jpa.Bascula;

/**
 * El componente de báscula avisa a sus oyentes de cada cambio.
 */
class BasculaPTest {

    @Test
    void avisaUnaVezCadaCambioDeBasculaYDeObtenerPeso() {
        BasculaP basculaP = new BasculaP();
        List<String> avisos = new ArrayList<>();
        basculaP.addPropertyChangeListener(e -> avisos.add(e.getPropertyName() + "=" + e.getNewValue()));
        IBascula componente = basculaP;
        Bascula bascula = new Bascula(1, "Mostrador", "COM1", 9600, 150, "P", false, 8);
        componente.setBascula(bascula);
        // Repeating a value must add no second notice, while resetting to null must still give
        // one.
        componente.setBascula(bascula);
        basculaP.setObtenerPeso(true);
        basculaP.setObtenerPeso(true);
        componente.setBascula(null);
        assertEquals(List.of("bascula=" + bascula, "obtenerPeso=true", "bascula=null"), avisos);
    }
}
