package jalralio.seperifericos;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import jalralio.smodulos.jpa.Bascula;

/**
 * Clase encargada de definir los periféricos del sistema y sus propiedades
 *      Por el momento solo cuenta con la báscula...
 * @see jalralio.seperifericos.PPerifericos
 */
public class BasculaP implements IBascula
{
    /**
     * Marked transient so the listener list is never serialized with the bean; registered
     * listeners are not carried over.
     */
    private final transient PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private Bascula bascula;
    public static final String PROP_BASCULA = "bascula";
    // Esta propiedad indica si el cmponente gráfico de la báscula debe obtener el peso...
    private boolean obtenerPeso;
    public static final String PROP_OBTENERPESO = "obtenerPeso";

    public boolean isObtenerPeso() {
        return obtenerPeso;
    }

    public void setObtenerPeso(boolean obtenerPeso) {
        boolean oldObtenerPeso = this.obtenerPeso;
        this.obtenerPeso = obtenerPeso;
        // PropertyChangeSupport sends no event when the old and new values are equal, so setting
        // the same flag twice notifies listeners only once.
        propertyChangeSupport.firePropertyChange(PROP_OBTENERPESO, oldObtenerPeso, obtenerPeso);
    }

    public Bascula getBascula() {
        return bascula;
    }

    /**
     * Listeners bound to PROP_BASCULA are told about each change of scale, including a change to
     * null.
     */
    @Override
    public void setBascula(Bascula bascula) {
        Bascula oldBascula = this.bascula;
        this.bascula = bascula;
        // If the new scale equals the old one and is not null, no event is fired and bound
        // listeners keep their previous state.
        propertyChangeSupport.firePropertyChange(PROP_BASCULA, oldBascula, bascula);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

}
