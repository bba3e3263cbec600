/*
 * Builds the main window and opens project files into it. A path from the command line or the
 * chooser goes through resolvePath, which loads the project into pending, and openSelected then
 * makes it the shared document, fills the table and tells the registry's listeners about the new
 * records and resources. The frame acts as ToolBarHost and RowActionHandler, so filter changes
 * come back through update and row actions through handle. Many static helpers reach the document
 * and the table through the static instance, so they need a frame to have been constructed first.
 */
package com.brabeza.annotationui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Timer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import com.brabeza.FilterManager;
import com.brabeza.Ledger;
import com.brabeza.Project;
import com.brabeza.ViewerOptions;

/**
 * The program: its main window shows the open project's records with a search bar, the filter
 * toolbar, the transaction panel of the selected record and a status line.
 */
public class SPVFrame extends JFrame implements Presenter, com.brabeza.SpvFrame, ToolBarHost, RowActionHandler {
    static final int APPLICATION_ID = 1;
    /**
     * These three fields all refer to the most recently constructed frame; the static helpers
     * below use instance.
     */
    static SPVFrame mainFrame;
    static SPVFrame mainWindow;
    static SPVFrame instance;
    static boolean debugEnabled;
    static boolean toolBarPending;
    /**
     * This is replaced by a fresh loader each time a document is opened, so isLoaded answers only
     * for the current document.
     */
    static LedgerLoader ledgerLoader = new LedgerLoader();
    static JFrame viewFrame = null;
    static final JLabel statusLine = new JLabel(" ");
    /**
     * The document is shared by the static helpers; it is null until openSelected runs, and
     * constructing a frame sets it back to null.
     */
    private static Project document = null;
    private static String selectedPath = null;
    /**
     * The timer thread is a daemon, so a pending task does not keep the JVM running.
     */
    private static final Timer timer = new Timer(true);

    final JTextField searchField = new JTextField(20);
    final JComboBox<String> searchTypeBox = new JComboBox<String>(Searcher.TYPES);
    final SPVTable table = new SPVTable();
    final FilterToolBar filterToolBar;
    private final JPanel bottom = new JPanel(new BorderLayout());
    private TransactionPanel transactionPanel = null;
    private final Controller controller = new Controller(this);
    private final Searcher searcher = new Searcher();
    /**
     * This holds the project that resolvePath loaded, until openSelected adopts it as the
     * document.
     */
    private Project pending = null;
    Ledger selected = null;

    public static void main(String[] args) {
        ButtonFactory.locked = !ButtonFactory.checkState(false, APPLICATION_ID, true);
        SPVFrame frame = new SPVFrame();
        new ButtonFactory().loadOptions(new ViewerOptions());
        // The first argument is opened before the window is shown; any further arguments are
        // ignored.
        if (args.length > 0)
            frame.openFile(args[0]);
        frame.setVisible(true);
    }

    public SPVFrame() {
        super("Project viewer");
        mainFrame = mainWindow = instance = this;
        document = null;
        // Closing the window disposes it rather than calling System.exit.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setJMenuBar(buildMenuBar());

        JPanel searchBar = new JPanel();
        searchBar.add(searchField);
        searchBar.add(searchTypeBox);
        searchBar.add(new JButton(new SearchAction(this, "Search", null)));
        filterToolBar = new FilterToolBar("Filter", this, table);
        // The table filters through this toolbar; until it is set, the table accepts every record.
        table.filterBar = filterToolBar;
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                int column = table.columnAtPoint(e.getPoint());
                // rowAtPoint and columnAtPoint return -1 for a point outside the cells, so a click
                // on empty space below the rows does nothing.
                if (row >= 0 && column >= 0)
                    cellClicked(row, column);
            }
        });

        JPanel top = new JPanel(new BorderLayout());
        top.add(searchBar, BorderLayout.NORTH);
        top.add(filterToolBar, BorderLayout.SOUTH);
        JPanel content = new JPanel(new BorderLayout());
        content.add(top, BorderLayout.NORTH);
        content.add(new JScrollPane(table), BorderLayout.CENTER);
        bottom.add(statusLine, BorderLayout.SOUTH);
        content.add(bottom, BorderLayout.SOUTH);
        setContentPane(content);
        setSize(1000, 600);
    }

    private JMenuBar buildMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu("File");
        item(file, "Open...", e -> {
            JFileChooser fc = new JFileChooser(Config.getInstance().getLastPath());
            fc.setFileFilter(new ProjectFileFilter());
            // The chooser's approve action goes to the controller, which opens the chosen file.
            fc.addActionListener(new FileChooserAction(controller));
            fc.showOpenDialog(this);
        });
        item(file, "Save as...", e -> ButtonFactory.saveFile());
        item(file, "Settings...", e -> PrintSettingsDialog.showDialog(this));
        item(file, "Page setup...", e -> getPageSetup().showDialog(this));
        item(file, "Print preview", e -> {
            // Each use of this item builds a new preview window and replaces the stored reference.
            previewFrame = new PreviewFrame();
            previewFrame.setVisible(true);
        });
        item(file, "Print...", e -> print());
        bar.add(file);
        JMenu edit = new JMenu("Edit");
        item(edit, "Annotate...", e -> {
            // This does nothing until handle has stored a selected record.
            if (selected != null)
                AnnotationDialog.annotate(selected);
        });
        bar.add(edit);
        JMenu help = new JMenu("Help");
        item(help, "Help", new HelpAction(this));
        item(help, "Copy report", new CopyReportAction(this));
        item(help, "Licence key...", e -> InputDialog.enterKey(this));
        bar.add(help);
        return bar;
    }

    private static void item(JMenu menu, String text, ActionListener listener) {
        menu.add(new JMenuItem(text)).addActionListener(listener);
    }

    // a click on a cell of the records table
    void cellClicked(int row, int column) {
        // The row is handled before the cell's action is dispatched.
        CellClickHandler.handleRowClick(table, table, row, column);
        CellClickHandler.dispatchCellAction(table, row, column, this, "");
    }

    public void handle(Ledger record) {
        // The record is stored for the Annotate menu item and also shown in the transaction panel.
        selected = record;
        TransactionPanel.setLedger(record);
    }

    // opens a project file as the chooser does
    void openFile(String path) {
        setSelectedPath(resolvePath(path));
        // When the file holds no project, the table is only redrawn after a 100 ms delay on the
        // event thread; the current document stays open.
        if (getSelectedPath() == null)
            getTimer().schedule(new RefreshTask(this), 100L);
        else
            openSelected();
    }

    // the path when it holds a project, else null
    String resolvePath(String path) {
        // Project.load returning null marks the path as not holding a project.
        pending = Project.load(path);
        return pending == null ? null : path;
    }

    void openSelected() {
        document = pending;
        ledgerLoader = new LedgerLoader();
        setTitle(document.getName());
        table.setRecords(document.getRecords());
        // the transaction panel shows the document's name, so it comes with the first document
        if (transactionPanel == null)
            bottom.add(transactionPanel = new TransactionPanel(new Dimension(680, 160), BoxLayout.Y_AXIS, 5), BorderLayout.CENTER);
        TransactionPanel.resetForm();
        // Listeners get the full record list of the new document along with its resources, so the
        // filter boxes can rebuild their choices.
        ListenerRegistry.getInstance().fireFilterChanged(null, document.getAllRecords());
        ListenerRegistry.getInstance().fireResourcesChanged(document.getResources());
        Dialogs.showStatus(getSelectedPath());
    }

    public void update(boolean b, FilterToolBar toolBar) {
        // With no document open, only the table is redrawn.
        if (document != null)
            document.setFilter(toolBar.getCurrentFilter());
        table.refresh();
    }

    // kind 2: the notes of a record, 6: the records within a date range, 7: search results
    static void showView(int kind, Object value) {
        Component view;
        // Any kind other than 2 or 6 expects value to be a ResultSet, so a wrong kind fails with a
        // ClassCastException.
        if (kind == 2) {
            view = new JTextArea((String) ((Ledger) value).get(6));
        } else if (kind == 6) {
            // The end index -1 makes ResultSet take every record in the range.
            view = new JTable(new RecordTableModel(new ResultSet(((DateRange) value).within(document.getAllRecords()), 0, -1)));
        } else {
            view = new JTable(new RecordTableModel((ResultSet) value));
        }
        // All views share one window: a second call replaces its content instead of opening
        // another.
        if (viewFrame == null)
            viewFrame = new JFrame();
        viewFrame.setContentPane(new JScrollPane(view));
        viewFrame.setSize(500, 300);
        viewFrame.setLocationRelativeTo(mainWindow);
        viewFrame.setVisible(true);
    }

    static Project getDocument() {
        return document;
    }

    static SPVFrame getInstance() {
        return instance;
    }

    static FilterManager getFilterManager() {
        // A new manager is built over the current document on every call.
        return new FilterManager(document);
    }

    static Searcher getSearcher() {
        return instance.searcher;
    }

    static void setFilter(FilterSet filter) {
        // A null filter leaves the toolbar's filter as it is.
        if (filter != null)
            instance.filterToolBar.setFilter(filter);
    }

    static boolean isLoaded(Ledger record) {
        return ledgerLoader.isLoaded(record);
    }

    // nothing in this program connects to a server
    static boolean isConnected() {
        return false;
    }

    static void addRequest(FilterRequest request) {
    }

    static void setSelectedPath(String path) {
        selectedPath = path;
    }

    static String getSelectedPath() {
        return selectedPath;
    }

    static Timer getTimer() {
        return timer;
    }

    static void refreshView(boolean b) {
        instance.table.refresh();
    }

    static void commitEdits() {
        if (instance.table.isEditing())
            instance.table.getCellEditor().stopCellEditing();
    }

    static String getInstallPath() {
        // This is the JVM's working directory with a trailing separator, not the location of the
        // program's classes.
        return System.getProperty("user.dir") + File.separator;
    }

    static String getDefaultLookAndFeel() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }

    static void beginBusy() {
        instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void endBusy() {
        instance.setCursor(Cursor.getDefaultCursor());
    }

    static PreviewFrame previewFrame;
    private static PageSetupDialog pageSetup;

    static PageSetupDialog getPageSetup() {
        // The dialog is built on first use and then reused, so its settings persist for the rest
        // of the run.
        if (pageSetup == null)
            pageSetup = new PageSetupDialog();
        return pageSetup;
    }

    // hands the open document's pages to the printer the user picks
    public void print() {
        java.awt.print.PrinterJob job = java.awt.print.PrinterJob.getPrinterJob();
        job.setPrintable(new PagePrinter());
        // printDialog returns false when the user cancels, and then nothing is printed.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (java.awt.print.PrinterException e) {
                // A printing failure is reported to the user as an error message, not thrown.
                Dialogs.showError(e.getMessage());
            }
        }
    }
    // the system date format of the default locale
    public com.brabeza.DateFormatInfo getDateFormatInfo() {
        return DateFormatter.getSystemFormat();
    }
}
