/*
 * Reads an XML project file into a tree of records, a flat list of all of them and a list of
 * resources, and writes the tree back. Loading walks record elements depth first, giving each
 * record an id, an outline number and fields by ATTRIBUTES index; any failure makes load return
 * null. Export walks from the top-level records; outline numbers and depth are not written, since
 * loading derives them.
 */
package com.brabeza;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import com.brabeza.annotationui.FilterSet;
import com.brabeza.spv.data.shadowData.Annotation;

/**
 * The open document: a named tree of records and the resources that work on them, read from and
 * written to an XML project file (see README).
 */
public class Project {
    /**
     * The array index is the record field number; slots 0 and 5 are null, so those fields are
     * neither read nor written, and both loops run from field 1 to 7.
     */
    private static final String[] ATTRIBUTES = {null, "name", "start", "finish", "status", null, "notes", "kind"};
    private final String name;
    /**
     * Only top-level records; deeper ones are reached through each record's children.
     */
    private final List<Ledger> records = new ArrayList<Ledger>();
    /**
     * Every record in depth-first order, so a record's id equals its index here.
     */
    private final List<Ledger> allRecords = new ArrayList<Ledger>();
    private final List<Resource> resources = new ArrayList<Resource>();
    private FilterSet filter = null;

    private Project(String name) {
        this.name = name;
    }

    // Reads a project file; null when the file is not one.
    public static Project load(String path) {
        try {
            Element root = new SAXBuilder().build(new File(path)).getRootElement();
            if (!root.getName().equals("project"))
                return null;
            // Without a name attribute the project takes the file's name, such as plan.xml.
            Project project = new Project(root.getAttributeValue("name", new File(path).getName()));
            for (Object o : root.getChildren("resource")) {
                Element e = (Element) o;
                project.resources.add(new Resource(e.getAttributeValue("name"), e.getAttributeValue("group", "")));
            }
            project.readRecords(root, null, "");
            return project;
        } catch (Exception e) {
            // A missing or malformed file, a root other than project, a bad date or a non-numeric
            // annotation id all end here as null.
            return null;
        }
    }

    /**
     * outline is the number prefix, empty at the top, so the second child of record 1 becomes 1.2.
     */
    private void readRecords(Element parentElement, Ledger parent, String outline) throws ParseException {
        int n = 0;
        for (Object o : parentElement.getChildren("record")) {
            Element e = (Element) o;
            // The id is taken before the record joins allRecords, so ids run 0, 1, 2 in reading
            // order.
            Ledger record = new Ledger(allRecords.size());
            String number = outline + (++n);
            record.set(181, number);
            for (int field = 1; field < ATTRIBUTES.length; field++) {
                String value = ATTRIBUTES[field] == null ? null : e.getAttributeValue(ATTRIBUTES[field]);
                // A date that does not match yyyy-MM-dd throws ParseException, which aborts the
                // whole load.
                if (value != null)
                    record.set(field, field == 2 || field == 3 ? dateFormat().parse(value) : value);
            }
            // A record without resources gets an empty string, so field 9 is never null after
            // loading.
            record.set(9, e.getAttributeValue("resources", ""));
            record.set(186, e.getAttributeValue("link"));
            record.set(187, e.getAttributeValue("folder"));
            for (Object a : e.getChildren("annotation")) {
                Element ae = (Element) a;
                record.getEntries().add(new Annotation(Long.parseLong(ae.getAttributeValue("id")),
                        ae.getAttributeValue("type"), ae.getAttributeValue("comment")));
            }
            // parent.add also sets depth 8 to the parent's depth plus one; top-level records keep
            // the constructor's 0.
            if (parent == null)
                records.add(record);
            else
                parent.add(record);
            // Added before its children are read, which keeps allRecords depth first.
            allRecords.add(record);
            readRecords(e, record, number + ".");
        }
    }

    public void exportTo(String path) throws ExportException {
        Element root = new Element("project").setAttribute("name", name);
        for (Resource r : resources)
            root.addContent(new Element("resource").setAttribute("name", r.getName()).setAttribute("group", r.getGroup()));
        writeRecords(root, records);
        try (OutputStream out = new FileOutputStream(path)) {
            new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
        } catch (IOException e) {
            // The path becomes the message; the I/O failure is kept as cause.
            throw new ExportException(path, e);
        }
    }

    private void writeRecords(Element parentElement, List<Ledger> list) {
        for (Ledger record : list) {
            Element e = new Element("record");
            for (int field = 1; field < ATTRIBUTES.length; field++) {
                Object value = record.get(field);
                if (ATTRIBUTES[field] != null && value != null)
                    e.setAttribute(ATTRIBUTES[field], value instanceof Date ? dateFormat().format((Date) value) : value.toString());
            }
            e.setAttribute("resources", (String) record.get(9));
            if (record.get(186) != null)
                e.setAttribute("link", (String) record.get(186));
            if (record.get(187) != null)
                e.setAttribute("folder", (String) record.get(187));
            for (Object entry : record.getEntries()) {
                if (entry instanceof Annotation) {
                    Annotation a = (Annotation) entry;
                    e.addContent(new Element("annotation").setAttribute("id", Long.toString(a.getId()))
                            .setAttribute("type", a.getType()).setAttribute("comment", a.getComment()));
                }
            }
            parentElement.addContent(e);
            writeRecords(e, record.getChildren());
        }
    }

    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public String getName() {
        return name;
    }

    public List<Ledger> getRecords() {
        return records;
    }

    public List<Ledger> getAllRecords() {
        return allRecords;
    }

    public List<Resource> getResources() {
        return resources;
    }

    public FilterSet getFilter() {
        return filter;
    }

    public void setFilter(FilterSet filter) {
        this.filter = filter;
    }
}
