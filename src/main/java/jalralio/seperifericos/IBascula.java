package jalralio.seperifericos;

import jalralio.smodulos.jpa.Bascula;

/**
 * <h1>Interface de los Básculas</h1>
 * Interface para el servicio de básculas, funciona para obtener el peso de un objeto o mercancía
 * que se conecta vía puerto com.
 * @see jalralio.seperifericos.PPerifericos
 */
public interface IBascula {
    /**
     * Define la báscula de conexión entre el componente y el puerto 
     * @param bascula Báscula a agregar
     */
    public void setBascula(Bascula bascula);
}
