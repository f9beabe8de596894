/*
 * JPA entity for a scale on a serial port, mapped to the bascula table with every column required.
 * The named query Bascula.findAll returns all rows ordered by id, so each reload puts the rows
 * back in the same order. The database generates the id on insert, so a new instance carries a
 * null id until it is persisted. Equality and hashing rest only on that id.
 */
package jalralio.smodulos.jpa;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * <h1>Entidad Báscula</h1>
 * Báscula conectada a un puerto serial (com) y los datos para pedirle el peso.
 * @see jalralio.seperifericos.PPerifericos
 */
@Entity
@Table(name = "bascula")
@NamedQuery(name = "Bascula.findAll", query = "SELECT b FROM Bascula b ORDER BY b.basId")
public class Bascula implements Serializable {

    private static final long serialVersionUID = 1L;
    // La base de datos asigna el id al crear la báscula
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "bas_id")
    private Integer basId;
    @Basic(optional = false)
    @Column(name = "nombre")
    private String nombre;
    @Basic(optional = false)
    @Column(name = "puerto")
    private String puerto;
    /**
     * Stored as a plain int; the tests use 9600.
     */
    @Basic(optional = false)
    @Column(name = "baud_rate")
    private int baudRate;
    @Basic(optional = false)
    @Column(name = "delay")
    private int delay;
    /**
     * The tests use "P".
     */
    @Basic(optional = false)
    @Column(name = "secuencia")
    private String secuencia;
    /**
     * The tests expect the same reading with it on and off.
     */
    @Basic(optional = false)
    @Column(name = "carriage_return")
    private boolean carriageReturn;
    /**
     * The tests use 8 and 7, and each value is read through its own simulated port.
     */
    @Basic(optional = false)
    @Column(name = "databit")
    private int databit;

    public Bascula() {
    }

    /**
     * Pass null as basId for a scale that is not yet saved; the tests use values such as 9600
     * baud, delay 150, sequence "P" and 8 data bits.
     */
    public Bascula(Integer basId, String nombre, String puerto, int baudRate, int delay, String secuencia, boolean carriageReturn, int databit) {
        this.basId = basId;
        this.nombre = nombre;
        this.puerto = puerto;
        this.baudRate = baudRate;
        this.delay = delay;
        this.secuencia = secuencia;
        this.carriageReturn = carriageReturn;
        this.databit = databit;
    }

    public Integer getBasId() {
        return basId;
    }

    public void setBasId(Integer basId) {
        this.basId = basId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPuerto() {
        return puerto;
    }

    public void setPuerto(String puerto) {
        this.puerto = puerto;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getSecuencia() {
        return secuencia;
    }

    public void setSecuencia(String secuencia) {
        this.secuencia = secuencia;
    }

    public boolean getCarriageReturn() {
        return carriageReturn;
    }

    public void setCarriageReturn(boolean carriageReturn) {
        this.carriageReturn = carriageReturn;
    }

    public int getDatabit() {
        return databit;
    }

    public void setDatabit(int databit) {
        this.databit = databit;
    }

    /**
     * Dos básculas son iguales si tienen el mismo id; dos nuevas (id nulo) también lo son.
     */
    @Override
    public boolean equals(Object object) {
        // Also false for null.
        if (!(object instanceof Bascula)) {
            return false;
        }
        Bascula other = (Bascula) object;
        // So new Bascula(null, "A", ...) equals new Bascula(null, "B", ...), and contains or
        // indexOf on a list matches the first unsaved scale whatever its other fields hold.
        return basId == null ? other.basId == null : basId.equals(other.basId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0 to agree with equals. The hash changes once the database assigns
        // an id, so an unsaved instance placed in a hash-based set or map is not found there after
        // crear.
        return basId != null ? basId.hashCode() : 0;
    }
}
