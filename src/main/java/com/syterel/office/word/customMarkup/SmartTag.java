/*
 * Models a w:smartTag element: its element and uri attributes, a list of w:attr properties from
 * w:smartTagPr, and an ordered list of paragraph-level children. The reader-based constructor
 * walks the XML events once, turning each recognised child start tag into its model object and
 * recursing into nested smart tags. The same content list then feeds getContentElements, which
 * flattens the tree; clone, which copies it deeply; and toString, which writes the element back
 * with properties before content.
 */
package com.syterel.office.word.customMarkup;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.BookmarkEnd;
import com.syterel.office.word.BookmarkStart;
import com.syterel.office.word.CommentRangeEnd;
import com.syterel.office.word.CommentRangeStart;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.Hyperlink;
import com.syterel.office.word.IContentRunContent;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.MoveFromRangeEnd;
import com.syterel.office.word.MoveFromRangeStart;
import com.syterel.office.word.MoveFromRunContent;
import com.syterel.office.word.MoveToRangeEnd;
import com.syterel.office.word.MoveToRangeStart;
import com.syterel.office.word.MoveToRunContent;
import com.syterel.office.word.ProofingError;
import com.syterel.office.word.RangePermissionEnd;
import com.syterel.office.word.RangePermissionStart;
import com.syterel.office.word.Run;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.math.MathParagraph;
import com.syterel.office.word.math.OfficeMath;
import com.syterel.xml.stream.XMLStreamException;

import java.util.ArrayList;
import java.util.List;

/**
 * As an IContentRunContent it supplies getContentElements and clone, and both of them walk the
 * content list.
 */
public class SmartTag implements IContentRunContent {

    /**
     * Read from the w:element attribute and written back under that name. toString omits it when
     * null.
     */
    private String name;
    /**
     * Read from and written back as the w:uri attribute. Like name, it is omitted from output when
     * null.
     */
    private String namespace;
    /**
     * Holds the children in document order. Parsing, the add methods, clone and toString all keep
     * that order, and getContent hands out this same list.
     */
    private List<IParagraphContent> content;
    /**
     * Holds one entry per w:attr found inside w:smartTagPr, built from that element's name, uri
     * and val attributes.
     */
    private List<SmartTagProperty> properties;

    /**
     * Starts with empty content and property lists, so a tag built in code serialises as an empty
     * smartTag element until attributes or children are set. clone also relies on these lists
     * being ready to fill.
     */
    public SmartTag() {
        content = new ArrayList<IParagraphContent>();
        properties = new ArrayList<SmartTagProperty>();
    }

    /**
     * Both lists must be created before parseXml, which appends to them. Expects the reader on the
     * w:smartTag start tag and leaves it on the corresponding end tag.
     */
    public SmartTag(InternalXMLStreamReader reader) throws XMLStreamException {
        content = new ArrayList<IParagraphContent>();
        properties = new ArrayList<SmartTagProperty>();

        parseXml(reader);
    }

    /**
     * Each typed overload, and the IParagraphContent one below, goes through addContent. Calls
     * therefore append in order, and the children appear in that order in toString output.
     */
    public void add(Run rn) {
        addContent(rn);
    }

    public void add(Hyperlink hyperlink) {
        addContent(hyperlink);
    }

    public void add(SimpleField simpleField) {
        addContent(simpleField);
    }

    public void add(SmartTag smartTag) {
        addContent(smartTag);
    }

    public void add(CustomXmlRun customXml) {
        addContent(customXml);
    }

    public void add(StructuredDocumentTagRun sdt) {
        addContent(sdt);
    }

    public void add(IParagraphContent rn) {
        addContent(rn);
    }

    /**
     * This is the single point where children enter the list. No type or duplicate check is made,
     * so adding the same object twice lists it twice.
     */
    private void addContent(IParagraphContent rn) {
        content.add(rn);
    }

    /**
     * Reads the tag's own attributes, then consumes events until this tag's end element. Each
     * recognised child start tag is handed to the matching constructor, which reads from the same
     * reader. After each child the loop still runs the end test and advances one event.
     */
    private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException {

        name = reader.get().getAttributeValue(Util.W, "element");
        namespace = reader.get().getAttributeValue(Util.W, "uri");

        // Steps off the opening tag before the loop. Otherwise the first pass would see this same
        // w:smartTag start tag, take the nested branch, and construct a SmartTag on the same event
        // again, recursing until the stack overflows.
        reader.get().next();

        // Elements that match no branch, and text, are skipped one event at a time. A recognised
        // element nested inside an unrecognised one is therefore still collected as direct content
        // of this tag.
        while (true) {
            if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smartTagPr")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // Properties are read in an inner loop that scans every event up to the
                // w:smartTagPr end tag and takes any w:attr start tag found there. After the break
                // the reader sits on that end tag, which the outer end test ignores, and the
                // shared next() moves on.
                while (true) {
                    if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                            && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("attr")
                            && reader.get().getNamespaceURI().equals(Util.W)) {
                        String propertyName = reader.get().getAttributeValue(Util.W, "name");
                        String propertyNamespace = reader.get().getAttributeValue(Util.W, "uri");
                        String propertyValue = reader.get().getAttributeValue(Util.W, "val");

                        // Each w:attr yields one property in document order, with its attribute
                        // values stored as read.
                        SmartTagProperty s = new SmartTagProperty(propertyName, propertyNamespace, propertyValue);
                        properties.add(s);
                    }

                    if (reader.get().isEndElement() == true && reader.get().getLocalName() != null
                            && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smartTagPr")
                            && reader.get().getNamespaceURI().equals(Util.W)) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("r")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // Each branch of this chain matches one start tag by local name and namespace and
                // hands the reader to that type's constructor. Because the chain uses else-if,
                // only the first match runs for a given event.
                Run r = new Run(reader);
                content.add(r);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smartTag")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // A nested smartTag is parsed recursively. It stops on its own end tag, so the
                // reader steps past that end tag here and the loop resumes at the top, keeping it
                // from the outer end test below.
                SmartTag s = new SmartTag(reader);
                content.add(s);
                reader.get().next();
                continue;
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customXml")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // w:customXml children are read as CustomXmlRun, the same type the
                // add(CustomXmlRun) overload takes.
                CustomXmlRun sdt = new CustomXmlRun(reader);
                content.add(sdt);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sdt")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // w:sdt children are read as StructuredDocumentTagRun, the same type the matching
                // add overload takes.
                StructuredDocumentTagRun sdt = new StructuredDocumentTagRun(reader);
                content.add(sdt);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fldSimple")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // A w:fldSimple child becomes a SimpleField, matching add(SimpleField).
                SimpleField sf = new SimpleField(reader);
                content.add(sf);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hyperlink")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                Hyperlink h = new Hyperlink(reader);
                content.add(h);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proofErr")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // Proofing markers are stored as content entries like any run, so they keep their
                // place in the output.
                ProofingError p = new ProofingError(reader);
                content.add(p);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permEnd")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                RangePermissionEnd r = new RangePermissionEnd(reader);
                content.add(r);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("permStart")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                RangePermissionStart r = new RangePermissionStart(reader);
                content.add(r);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("del")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                // The tracked-change elements w:del, w:ins, w:moveFrom and w:moveTo each map to
                // their own content type.
                DeletedRunContent d = new DeletedRunContent(reader);
                content.add(d);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                InsertedRunContent r = new InsertedRunContent(reader);
                content.add(r);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveFrom")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveFromRunContent m = new MoveFromRunContent(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("moveTo")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveToRunContent m = new MoveToRunContent(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMath")
                    && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
                // Math elements are matched against the math namespace URI written out here rather
                // than Util.W, so an oMath element in the Util.W namespace would not match.
                OfficeMath m = new OfficeMath(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null
                    && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oMathPara")
                    && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/math")) {
                // oMathPara is checked in the same math namespace and gives a MathParagraph.
                MathParagraph m = new MathParagraph(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("bookmarkEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                // Bookmark, move range, custom XML range and comment range markers are collected
                // as ordinary content alongside runs, which keeps their position relative to the
                // runs.
                BookmarkEnd bookmark = new BookmarkEnd(reader);
                content.add(bookmark);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("bookmarkStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                BookmarkStart bookmark = new BookmarkStart(reader);
                content.add(bookmark);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("moveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveFromRangeEnd m = new MoveFromRangeEnd(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("moveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveFromRangeStart m = new MoveFromRangeStart(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("moveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveToRangeEnd m = new MoveToRangeEnd(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("moveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                MoveToRangeStart m = new MoveToRangeStart(reader);
                content.add(m);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlDeletionEnd customXml = new CustomXmlDeletionEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlDeletionStart customXml = new CustomXmlDeletionStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlInsertionEnd customXml = new CustomXmlInsertionEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlInsertionStart customXml = new CustomXmlInsertionStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveFromEnd customXml = new CustomXmlMoveFromEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveFromStart customXml = new CustomXmlMoveFromStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveToEnd customXml = new CustomXmlMoveToEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveToStart customXml = new CustomXmlMoveToStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("commentRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                // Comment range markers, like the other markers, are added in the order they are
                // met.
                CommentRangeStart cm = new CommentRangeStart(reader);
                content.add(cm);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("commentRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CommentRangeEnd cm = new CommentRangeEnd(reader);
                content.add(cm);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlDelRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlDeletionEnd customXml = new CustomXmlDeletionEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlDelRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlDeletionStart customXml = new CustomXmlDeletionStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlInsRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlInsertionEnd customXml = new CustomXmlInsertionEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlInsRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlInsertionStart customXml = new CustomXmlInsertionStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveFromRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveFromEnd customXml = new CustomXmlMoveFromEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveFromRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveFromStart customXml = new CustomXmlMoveFromStart(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveToRangeEnd") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveToEnd customXml = new CustomXmlMoveToEnd(reader);
                content.add(customXml);
            } else if (reader.get().isStartElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
                    && reader.get().getLocalName().equals("customXmlMoveToRangeStart") && reader.get().getNamespaceURI().equals(Util.W)) {
                CustomXmlMoveToStart customXml = new CustomXmlMoveToStart(reader);
                content.add(customXml);
            }

            // Checked on every pass, so parsing stops on the first w:smartTag end element reached
            // at this level, and the reader is left there for the caller.
            if (reader.get().isEndElement() == true && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smartTag")
                    && reader.get().getNamespaceURI().equals(Util.W)) {
                break;
            }

            // Advances one event on every path except the nested-tag branch, which advances and
            // restarts the loop itself.
            reader.get().next();
        }
    }
    
    /**
     * Builds a flat list in which each direct child is immediately followed by whatever that
     * child's own getContentElements returns. With content [run A, hyperlink H], the result is A,
     * then A's elements, then H and H's elements. Nested children therefore come out in pre-order
     * when each type follows the same pattern. A new list is returned on each call.
     */
    @Override
    public List<IContentElement> getContentElements() {
        List<IContentElement> contentElements = new ArrayList<IContentElement>();
        
        // The loop variable shadows the field; the list being walked is this.content.
        for(IContentElement content: this.content) {
            contentElements.add(content);
            contentElements.addAll(content.getContentElements());
        }
        
        return contentElements;
    }

    @Override
    public SmartTag clone() {
        // The no-argument constructor supplies the empty lists that are filled below.
        SmartTag smartTag = new SmartTag();

        for (IParagraphContent element : this.content) {
            smartTag.content.add(element.clone());
        }

        smartTag.name = this.name;
        smartTag.namespace = this.namespace;

        for (SmartTagProperty property : properties) {
            smartTag.properties.add(property.clone());
        }

        return smartTag;
    }

    /**
     * Writes w:uri before w:element, each passed through Util.encodeEscapeCharacters, then the
     * optional w:smartTagPr block and the children. With namespace and name both null, no
     * properties and no content, the result is exactly <w:smartTag></w:smartTag>.
     */
    public String toString() {
        String data = "";

        if (namespace != null) {
            data += " w:uri=\"" + Util.encodeEscapeCharacters(namespace) + "\"";
        }

        if (name != null) {
            data += " w:element=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // Each attribute is collected with a leading space, so the opening tag is well formed
        // whether none, one or both attributes are present.
        data = "<w:smartTag" + data + ">";

        // w:smartTagPr is written only when at least one property exists, so a parsed tag that had
        // an empty w:smartTagPr comes back without it.
        if (properties.size() > 0) {
            data += "<w:smartTagPr>";
            for (int i = 0; i < properties.size(); i++) {
                data += properties.get(i).toString();
            }

            data += "</w:smartTagPr>";
        }

        // Children are written in list order through their own toString, and null entries are
        // skipped.
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i) != null) {
                data += content.get(i).toString();
            }
        }

        data += "</w:smartTag>";
        return data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Returns the live list, so callers can add, remove or reorder children directly, and toString
     * reflects the change.
     */
    public List<IParagraphContent> getContent() {
        return content;
    }

    /**
     * Also returns the live list; properties added through it appear in w:smartTagPr on the next
     * toString.
     */
    public List<SmartTagProperty> getProperties() {
        return properties;
    }
}
