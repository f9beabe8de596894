/*
 * Edits one Bascula bean for a serial-port scale: a new one from agregar or one loaded through the
 * BasculaController in editar. The form fields are bound READ_WRITE to the dialog's own bascula
 * property, so agregar and editar only swap that property and the fields follow. The baud rate
 * combo has no binding and is copied by hand in both directions. Saving runs inside a
 * GlassPaneWorker that hands control back to the event thread. There it checks the name, creates
 * or updates through the controller, refreshes the controller's list and hides the dialog. The
 * test button asks BasculaReceptor for one reading with the current settings.
 */
package jalralio.seperifericos;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.beansbinding.BindingGroup;

import jalralio.seperifericos.util.BasculaReceptor;
import jalralio.smodulos.controller.BasculaController;
import jalralio.smodulos.jpa.Bascula;
import jalralio.sutil.Dialogo;
import jalralio.sutil.Focus;
import jalralio.sutil.com.GlassPaneWorker;

/**
 * Diálogo para configurar las básculas por puerto serial (com)...
 * @see  jalralio.seperifericos.PPerifericos
 */

public final class DBascula extends JDialog {

    /**
     * Only used after construction, by editar and the save path. It is assigned after
     * initComponents, which never reads it.
     */
    private final BasculaController basculaController;

    /**
     * Source object of every ${bascula.*} binding built in initComponents. Change it only through
     * setBascula so that the bindings hear about the new value.
     */
    private Bascula bascula;
    /**
     * Name of the property fired by setBascula. It is the first step of every EL path in the
     * bindings, which is how those bindings see a new bean.
     */
    public static final String PROP_BASCULA = "bascula";

    private JButton bGuardar;
    private JButton bPrueba;
    private JComboBox<String> cbRate;
    /**
     * Holds the rates as strings and has no binding, so agregar, editar, guardarBascula and
     * realizarPrueba convert between it and the bean's int baud rate.
     */
    private JCheckBox chbCR;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * Bound to the bean's delay property and placed beside the Retardo label.
     */
    private JTextField jTextField7;
    private JLabel lBuscar2;
    /**
     * Shows the text returned by the scale test. It is reset to "-" each time the dialog opens.
     */
    private JLabel lRes;
    private JPanel pCont;
    private JTextField tfDatabit;
    private JTextField tfNom;
    private JTextField tfPuerto;
    private JTextField tfSec;
    /**
     * Collects every binding made in initComponents so they are all bound together at the end of
     * that method.
     */
    private BindingGroup bindingGroup;

    /**
     * Constructor del diálogo...
     * @param parent Frame padre
     * @param modal Indica si el diálogo debe ser modal o no
     * @param bc Controlador de básculas
     */
    public DBascula(Frame parent, boolean modal, BasculaController bc) {
        // With modal true, agregar and editar block inside setVisible until the dialog is hidden
        // or closed.
        super(parent,modal);
        Dialogo.addEscapeListener(this);
        // Bindings are built and bound here while bascula is still null, so the fields start from
        // the null and unreadable replacement values.
        initComponents();
        this.basculaController = bc;
    }

    // <editor-fold defaultstate="collapsed" desc=" Funciones para manejar los JavaBeans ">

    public Bascula getBascula() {
        return bascula;
    }

    /**
     * Uses the Component property-change support, which fires nothing when the old and new values
     * are equal and non-null. For that reason callers pass null first to force the fields to
     * refresh.
     */
    public void setBascula(Bascula bascula) {
        Bascula oldBascula = this.bascula;
        this.bascula = bascula;
        firePropertyChange(PROP_BASCULA, oldBascula, bascula);
    }

// </editor-fold>

    /**
     * Edita una nueva báscula...
     */
    public void agregar() {
        // Clearing first guarantees that the next call fires a change even if the new bean
        // compares equal to the current one. This makes every bound field read the new bean again.
        setBascula(null);
        // A bean with a null id, which guardarBascula later treats as a create. Its values reach
        // the form through the bindings.
        Bascula b = new Bascula(null, "", "COM1", 9600, 150, "P", false, 8);
        this.setBascula(b);
        // El combo contiene cadenas, por eso se selecciona el texto del baud rate
        cbRate.setSelectedItem(String.valueOf(bascula.getBaudRate()));
        // Clears any reading left by an earlier test, so it cannot be taken for this scale's
        // value.
        lRes.setText("-");
        tfNom.requestFocus();
        // Recentres on the owner at each opening.
        this.setLocationRelativeTo(this.getParent());
        // On a modal dialog this returns only after guardarBascula hides the dialog or the window
        // is closed.
        this.setVisible(true);
    }

    /**
     * Edita una báscula ya existente...
     * @param b Báscula a editar
     */
    public void editar(Bascula b) {
        // Same reason as in agregar: null first, so the reloaded bean always triggers a refresh.
        this.setBascula(null);
        // The caller's object only supplies the id. The bean that gets edited is whatever the
        // controller's find returns for that id.
        this.setBascula((Bascula) basculaController.find(b.getBasId()));
        // If the stored rate is not one of the combo's strings, a non-editable JComboBox keeps its
        // current selection, and a save then writes that selection back.
        cbRate.setSelectedItem(String.valueOf(bascula.getBaudRate()));
        lRes.setText("-");
        tfNom.requestFocus();
        this.setLocationRelativeTo(this.getParent());
        this.setVisible(true);

    }

    /**
     * Called on the event thread from the worker's background method, not directly from the button.
     */
    private void guardarBascula(){
        // The check runs before anything is written. It returns without saving or hiding, so the
        // dialog stays open for correction. The name arrives here from tfNom through its binding.
        if (bascula.getNombre().equals("")) {
            JOptionPane.showMessageDialog(this, "Debes definir el nombre de la báscula",
                    "Mensaje", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // Copies the combo back into the bean before it is persisted, because the combo has no
        // binding. For example, choosing "19200" stores the int 19200.
        bascula.setBaudRate(Integer.parseInt(cbRate.getSelectedItem().toString()));
        try {
            // A null id marks a bean built by agregar, so it is created. A bean loaded by editar
            // has an id and is updated.
            if (bascula.getBasId() == null) {
                basculaController.crear(bascula);
            } else {
                basculaController.editar(bascula);
            }
            // The list refresh and the hide are reached only when create or edit did not throw.
            basculaController.updateListaBasculas();
            // Hides instead of disposing, so the components and bindings are kept for the next
            // agregar or editar.
            this.setVisible(false);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(this, "Error al guardar la báscula, verifica todos los datos", "Mensaje", JOptionPane.ERROR_MESSAGE);
            Logger.getLogger(DBascula.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Reached both from the Guardar button and from pressing Enter in the name field.
     */
    private void guardar() {
        GlassPaneWorker worker = new GlassPaneWorker(){
            @Override
            protected Object doInBackground() throws Exception {
                // The save reads the combo, shows messages and hides the dialog, so it runs on the
                // event thread while the worker keeps the dialog covered.
                SwingUtilities.invokeAndWait(DBascula.this::guardarBascula);
                // The result carries nothing. guardarBascula reports success or failure itself.
                return null;
            }
        };
        // The colour is light grey with alpha 180 out of 255, so the dialog stays faintly visible
        // under the cover. "Guardando... " is the text passed for it.
        worker.execute(new Color(235, 235, 235, 180), this, "Guardando... ", null);
    }

    /**
     * Runs on the event thread straight from the button, so the dialog does not repaint until
     * BasculaReceptor.obtenerDato returns.
     */
    private void realizarPrueba() {
        // The test uses the rate chosen in the combo. That rate is written into the bean even if
        // the dialog is later closed without saving.
        bascula.setBaudRate(Integer.parseInt(cbRate.getSelectedItem().toString()));
        lRes.setText("-");
        // The returned text is shown as it is, in the large green label.
        lRes.setText(BasculaReceptor.obtenerDato(bascula));
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        bindingGroup = new BindingGroup();

        pCont = new JPanel();
        jPanel2 = new JPanel();
        tfNom = new JTextField();
        lBuscar2 = new JLabel();
        jPanel3 = new JPanel();
        jLabel24 = new JLabel();
        jLabel18 = new JLabel();
        jLabel17 = new JLabel();
        jLabel25 = new JLabel();
        jPanel4 = new JPanel();
        bPrueba = new JButton();
        lRes = new JLabel();
        tfPuerto = new JTextField();
        tfSec = new JTextField();
        jTextField7 = new JTextField();
        bGuardar = new JButton();
        cbRate = new JComboBox<String>();
        jLabel26 = new JLabel();
        tfDatabit = new JTextField();
        chbCR = new JCheckBox();

        // Closing the window disposes the dialog. A successful save only hides it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Báscula");
        setResizable(false);
        pCont.setBackground(new java.awt.Color(255, 255, 255));
        pCont.setName("pCont");
        jPanel2.setBackground(new java.awt.Color(235, 235, 235));
        // A one-pixel border on the top and bottom only, in a darker grey. jPanel3 and jPanel4 use
        // the same style.
        jPanel2.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel2.setName("jPanel2");
        jPanel2.setOpaque(false);
        tfNom.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfNom.setName("tfNom");

        // READ_WRITE: typing in tfNom updates bascula.nombre, and setting a new bascula refreshes
        // the text.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.nombre}"), tfNom, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // A null name shows as empty text. The unreadable value covers the moments when bascula
        // itself is null, such as before the first setBascula and between the paired calls.
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        // Pressing Enter in the name field saves at once, the same as the Guardar button.
        tfNom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tfNomActionPerformed(evt);
            }
        });
        // The name, port, sequence and delay fields all send focus events to the shared
        // focusGained and focusLost handlers.
        tfNom.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                DBascula.this.focusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                DBascula.this.focusLost(evt);
            }
        });

        lBuscar2.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        // The image must exist at this classpath path. If getResource finds nothing, ImageIcon
        // receives a null URL and construction of the dialog fails.
        lBuscar2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seperifericos/resources/bascula16.png")));
        lBuscar2.setText("Nombre:");
        lBuscar2.setName("lBuscar2");
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lBuscar2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tfNom)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lBuscar2)
                    .addComponent(tfNom, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3.setBackground(new java.awt.Color(235, 235, 235));
        jPanel3.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel3.setName("jPanel3");
        jPanel3.setOpaque(false);
        jLabel24.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel24.setText("Secuencia:");
        jLabel24.setName("jLabel24");
        jLabel18.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel18.setText("Baud Rate:");
        jLabel18.setName("jLabel18");
        jLabel17.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel17.setText("Puerto Serial:");
        jLabel17.setName("jLabel17");
        jLabel25.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel25.setText("Retardo:");
        jLabel25.setName("jLabel25");
        jPanel4.setBackground(new java.awt.Color(235, 235, 235));
        jPanel4.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new java.awt.Color(205, 205, 205)));
        jPanel4.setName("jPanel4");
        jPanel4.setOpaque(false);
        bPrueba.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bPrueba.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seperifericos/resources/cmd16.png")));
        bPrueba.setMnemonic('R');
        bPrueba.setText("Realizar Prueba");
        bPrueba.setName("bPrueba");
        // Starts the scale test with whatever settings the form holds at that moment, saved or
        // not.
        bPrueba.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bPruebaActionPerformed(evt);
            }
        });

        // A 16-point green centred label, larger than the 12-point fields, so the reading stands
        // out.
        lRes.setFont(new java.awt.Font("Lucida Sans", 1, 16));
        lRes.setForeground(new java.awt.Color(0, 102, 0));
        lRes.setHorizontalAlignment(SwingConstants.CENTER);
        lRes.setText("-");
        lRes.setHorizontalTextPosition(SwingConstants.CENTER);
        lRes.setName("lRes");
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lRes, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(bPrueba))
                .addContainerGap())
        );
        // lRes gets a preferred height of 33 pixels and can grow, and the test button sits below
        // it.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lRes, GroupLayout.DEFAULT_SIZE, 33, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bPrueba)
                .addContainerGap())
        );
        tfPuerto.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfPuerto.setName("tfPuerto");

        // Two-way binding for the port text, with the same empty-text replacements as the name
        // field.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.puerto}"), tfPuerto, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tfPuerto.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                DBascula.this.focusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                DBascula.this.focusLost(evt);
            }
        });

        tfSec.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfSec.setName("tfSec");

        // Two-way binding for the sequence text, with the same empty-text replacements.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.secuencia}"), tfSec, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        tfSec.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                DBascula.this.focusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                DBascula.this.focusLost(evt);
            }
        });

        jTextField7.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jTextField7.setName("jTextField7");

        // Binds the field labelled Retardo to bascula.delay in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.delay}"), jTextField7, org.jdesktop.beansbinding.BeanProperty.create("text"));
        binding.setSourceNullValue("");
        binding.setSourceUnreadableValue("");
        bindingGroup.addBinding(binding);

        jTextField7.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                DBascula.this.focusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                DBascula.this.focusLost(evt);
            }
        });

        bGuardar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bGuardar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seperifericos/resources/save16.png")));
        bGuardar.setMnemonic('G');
        bGuardar.setText("Guardar");
        bGuardar.setToolTipText("Guardar Categoría");
        bGuardar.setName("bGuardar");
        bGuardar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bGuardarActionPerformed(evt);
            }
        });

        cbRate.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        // Only these nine rates can be picked, because the combo is never made editable.
        cbRate.setModel(new DefaultComboBoxModel<String>(new String[] { "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "460800" }));
        // Index 3 is "9600", which stays selected until agregar or editar chooses a rate.
        cbRate.setSelectedIndex(3);
        cbRate.setName("cbRate");
        jLabel26.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        jLabel26.setText("Databit:");
        jLabel26.setName("jLabel26");
        tfDatabit.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        tfDatabit.setName("tfDatabit");

        // Unlike the other text fields, this binding and the checkbox binding below set no null or
        // unreadable replacement.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.databit}"), tfDatabit, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The databit field has its own handlers, which call the same Focus helpers as the shared
        // ones.
        tfDatabit.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tfDatabitFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                tfDatabitFocusLost(evt);
            }
        });

        chbCR.setFont(new java.awt.Font("Lucida Sans", 1, 14));
        chbCR.setText("Enviar CarriageReturn");
        chbCR.setName("chbCR");

        // Binds the checkbox's selected state to carriageReturn in both directions.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, this, org.jdesktop.beansbinding.ELProperty.create("${bascula.carriageReturn}"), chbCR, org.jdesktop.beansbinding.BeanProperty.create("selected"));
        bindingGroup.addBinding(binding);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // Lays out labels and fields in two columns, the test panel across the width, and the save
        // button offset 63 pixels from the right. cbRate has minimum 0 and preferred width 132.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel18)
                            .addComponent(jLabel25)
                            .addComponent(jLabel17)
                            .addComponent(jLabel24))
                        .addGap(6, 6, 6)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tfSec)
                            .addComponent(jTextField7)
                            .addComponent(cbRate, 0, 132, Short.MAX_VALUE)
                            .addComponent(tfPuerto)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bGuardar)
                        .addGap(63, 63, 63))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel26)
                        .addGap(38, 38, 38)
                        .addComponent(tfDatabit)))
                .addContainerGap())
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(25, 25, 25)
                .addComponent(chbCR)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Top to bottom: port, baud rate, delay, sequence, databit, the checkbox, the test panel
        // and then the save button.
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel17)
                    .addComponent(tfPuerto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel18)
                    .addComponent(cbRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel25)
                    .addComponent(jTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel24)
                    .addComponent(tfSec, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel26)
                    .addComponent(tfDatabit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addComponent(chbCR)
                .addGap(6, 6, 6)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bGuardar)
                .addContainerGap())
        );
        GroupLayout pContLayout = new GroupLayout(pCont);
        pCont.setLayout(pContLayout);
        // pCont stacks the name panel above the settings panel, and both stretch to the same
        // width.
        pContLayout.setHorizontalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, pContLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pContLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        pContLayout.setVerticalGroup(
            pContLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pContLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pCont, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Must come after every addBinding call. With READ_WRITE it also pushes the current
        // bascula, still null here, into the fields.
        bindingGroup.bind();
        // The dialog is not resizable, so its size stays at the packed preferred size.
        pack();
    }//GEN-END:initComponents

    private void bGuardarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bGuardarActionPerformed
        guardar();
    }//GEN-LAST:event_bGuardarActionPerformed

    private void tfNomActionPerformed(ActionEvent evt) {//GEN-FIRST:event_tfNomActionPerformed
        guardar();
    }//GEN-LAST:event_tfNomActionPerformed

    private void bPruebaActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bPruebaActionPerformed
        realizarPrueba();
    }//GEN-LAST:event_bPruebaActionPerformed

    /**
     * Shared by the name, port, sequence and delay fields. It delegates to the Focus helper.
     */
    private void focusGained(FocusEvent evt) {//GEN-FIRST:event_focusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_focusGained

    private void focusLost(FocusEvent evt) {//GEN-FIRST:event_focusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_focusLost

    /**
     * Does the same as the shared handler, but is wired only to the databit field.
     */
    private void tfDatabitFocusGained(FocusEvent evt) {//GEN-FIRST:event_tfDatabitFocusGained
        Focus.gainFocus(evt);
    }//GEN-LAST:event_tfDatabitFocusGained

    private void tfDatabitFocusLost(FocusEvent evt) {//GEN-FIRST:event_tfDatabitFocusLost
        Focus.looseFocus(evt);
    }//GEN-LAST:event_tfDatabitFocusLost

    // </editor-fold>
}
