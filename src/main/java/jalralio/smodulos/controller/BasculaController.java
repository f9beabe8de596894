package jalralio.smodulos.controller;

import java.util.ArrayList;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.observablecollections.ObservableList;

import jalralio.smodulos.jpa.Bascula;

/**
 * <h1>Controlador de Básculas</h1>
 * Guarda y busca las básculas por JPA, y mantiene la lista de básculas que muestra el panel de
 * periféricos.
 * @see jalralio.seperifericos.PPerifericos
 */
public class BasculaController {

    private final EntityManagerFactory emf;
    /**
     * One list lives as long as the controller. The panel's table binds to it, so it is refilled
     * in place and never replaced.
     */
    private final ObservableList<Bascula> listaBasculas = ObservableCollections.observableList(new ArrayList<Bascula>());

    /**
     * Crea la unidad de persistencia; las propiedades del sistema (javax.persistence.jdbc.url)
     * reemplazan las de persistence.xml. Dentro de Felix se crea con el class loader del bundle
     * como class loader del hilo.
     * @see jalralio.selemento.LazyElement#conClassLoaderPropio(Runnable)
     */
    public BasculaController() {
        emf = Persistence.createEntityManagerFactory("SePerifericosPU", System.getProperties());
    }

    /**
     * Guarda una báscula nueva; la base de datos le asigna el id.
     * @param bascula Báscula a crear
     */
    public void crear(Bascula bascula) {
        // With IDENTITY ids, the generated id is set on the passed object by the commit at the
        // latest.
        enTransaccion(em -> em.persist(bascula));
    }

    /**
     * Guarda los cambios de una báscula ya existente.
     * @param bascula Báscula a editar
     */
    public void editar(Bascula bascula) {
        // merge copies the state onto a managed instance. The passed object itself stays detached.
        enTransaccion(em -> em.merge(bascula));
    }

    /**
     * Each call opens its own EntityManager and closes it even when the action or the commit
     * throws.
     */
    private void enTransaccion(Consumer<EntityManager> accion) {
        EntityManager em = emf.createEntityManager();
        try {
            em.getTransaction().begin();
            accion.accept(em);
            em.getTransaction().commit();
        } finally {
            em.close();
        }
    }

    /**
     * Busca una báscula por su id.
     * @param id Id de la báscula
     * @return La báscula, o null si no existe
     */
    public Object find(Object id) {
        EntityManager em = emf.createEntityManager();
        try {
            // The returned báscula is detached once the manager closes.
            return em.find(Bascula.class, id);
        } finally {
            em.close();
        }
    }

    public ObservableList<Bascula> getListaBasculas() {
        return listaBasculas;
    }

    /**
     * Vuelve a cargar de la base de datos la lista de básculas.
     */
    public void updateListaBasculas() {
        EntityManager em = emf.createEntityManager();
        try {
            // If the query below throws, the list is left empty. Listeners first see the clear,
            // then the added rows.
            listaBasculas.clear();
            // The order comes from the named query, by id.
            listaBasculas.addAll(em.createNamedQuery("Bascula.findAll", Bascula.class).getResultList());
        } finally {
            em.close();
        }
    }
}
