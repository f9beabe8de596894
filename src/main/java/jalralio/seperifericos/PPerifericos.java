/*
 * A LazyElement panel that lists the saved scales in a table, with buttons to add a scale or edit
 * the selected one in a DBascula dialog. init creates the BasculaController first, because
 * initComponents binds the table to that controller's observable list, and only then loads the
 * list from the database. The dialog is built the first time a button is pressed, through
 * conClassLoaderPropio, and is reused after that. It receives the same controller, so the table
 * and the dialog share one list. Each table row matches the list position with the same index,
 * which is what lets bEditar pass the selected row's scale.
 */
package jalralio.seperifericos;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

import jalralio.selemento.LazyElement;
import jalralio.smodulos.controller.BasculaController;

/**
 * <h1>Panel de Periféricos</h1>
 * Muestra las básculas guardadas; con sus botones se agrega una báscula o se edita la
 * seleccionada en el diálogo DBascula.
 * @see jalralio.seperifericos.DBascula
 */
public class PPerifericos extends LazyElement {

    /**
     * Created in init and shared with the dialog; its list is the table's only source of rows.
     */
    private BasculaController basculaController;
    /**
     * Se crea la primera vez que se abre, sobre el frame del panel, y después solo se oculta.
     */
    private DBascula dBascula;

    private JButton bAgregar;
    private JButton bEditar;
    private JScrollPane jScrollPane1;
    private JTable tBasculas;
    private BindingGroup bindingGroup;

    /**
     * Crea el controlador de básculas, arma el panel y carga la lista de básculas.
     */
    @Override
    public void init() {
        // Must come before initComponents, which reads getListaBasculas to build the table
        // binding; a null controller there would fail.
        basculaController = new BasculaController();
        initComponents();
        // Runs after bind(), so the table starts empty and fills as the observable list is cleared
        // and refilled.
        basculaController.updateListaBasculas();
    }

    private DBascula getDBascula() {
        if (dBascula == null) {
            // Built with the bundle's class loader as the thread's loader, like init. The cast
            // needs the panel's window to be a Frame; a panel that is not yet in a window gives a
            // null owner.
            conClassLoaderPropio(() -> dBascula = new DBascula((Frame) SwingUtilities.getWindowAncestor(this), true, basculaController));
        }
        return dBascula;
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Collects the bindings so that the bind() call at the end of this method activates them
        // together.
        bindingGroup = new BindingGroup();

        jScrollPane1 = new JScrollPane();
        tBasculas = new JTable();
        bAgregar = new JButton();
        bEditar = new JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setName("PPerifericos");
        jScrollPane1.setName("jScrollPane1");
        tBasculas.setFont(new java.awt.Font("Lucida Sans", 0, 12));
        tBasculas.setName("tBasculas");

        // La tabla muestra la lista compartida del controlador y cambia con ella.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ, basculaController.getListaBasculas(), tBasculas);
        // Each column reads a Bascula getter through EL, and the order of these calls sets the
        // columns: Nombre is 0, Puerto 1 and Baud Rate 2.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${nombre}"));
        columnBinding.setColumnName("Nombre");
        // With READ and non-editable columns the table only displays data; changes go through the
        // dialog and the controller.
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${puerto}"));
        columnBinding.setColumnName("Puerto");
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${baudRate}"));
        columnBinding.setColumnName("Baud Rate");
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);

        jScrollPane1.setViewportView(tBasculas);

        bAgregar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        // Resolved through this class's loader, so the image must ship in the same jar as the
        // class.
        bAgregar.setIcon(new javax.swing.ImageIcon(getClass().getResource("/jalralio/seperifericos/resources/bascula16.png")));
        bAgregar.setMnemonic('A');
        bAgregar.setText("Agregar");
        bAgregar.setName("bAgregar");
        bAgregar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bAgregarActionPerformed(evt);
            }
        });

        bEditar.setFont(new java.awt.Font("Lucida Sans", 1, 12));
        bEditar.setMnemonic('E');
        bEditar.setText("Editar");
        bEditar.setName("bEditar");
        bEditar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bEditarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The table stretches horizontally from a preferred 420 pixels, and the buttons keep their
        // size, right-aligned below it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 420, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(bAgregar)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bEditar)))
                .addContainerGap())
        );
        // Vertically the table takes the spare height from a preferred 200, and both buttons share
        // a baseline underneath it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bAgregar)
                    .addComponent(bEditar))
                .addContainerGap())
        );

        // Bound while the list is still empty; later changes to the list reach the table through
        // the binding.
        bindingGroup.bind();
    }//GEN-END:initComponents

    private void bAgregarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bAgregarActionPerformed
        // Adding needs no selection; the dialog is created on first use.
        getDBascula().agregar();
    }//GEN-LAST:event_bAgregarActionPerformed

    private void bEditarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bEditarActionPerformed
        // Sin báscula seleccionada no hay nada que editar.
        int fila = tBasculas.getSelectedRow();
        // getSelectedRow gives -1 when nothing is selected. Otherwise the view row is used
        // directly as a list index, which holds because this table has no sorter and mirrors the
        // list order.
        if (fila != -1) {
            getDBascula().editar(basculaController.getListaBasculas().get(fila));
        }
    }//GEN-LAST:event_bEditarActionPerformed

    // </editor-fold>
}
