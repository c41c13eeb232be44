/*
 * Holds a chart's page print settings: the reader constructor copies them from the attributes of a
 * pageSetup element, and toString writes them back as one self-closing c:pageSetup tag. Numbers
 * start at -1 and enums at NONE to mark a value as absent. An attribute that is missing or empty
 * keeps that default. toString then omits any negative number, any NONE enum and any false flag.
 * The setters store values with no checks, so a negative number given to one of them is left out
 * of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class PageSetup
{
	private boolean blackAndWhite;
	/**
	 * -1 marks the value as absent, as it does for firstPageNumber and both DPI fields. toString
	 * writes each of these only when it is 0 or greater, so 0 is still written.
	 */
	private int copies = -1;
	private boolean draft;	
	private int firstPageNumber = -1;	
	private int horizontalDpi = -1;
	private PrintedPageOrientation orientation = PrintedPageOrientation.NONE;
	private PaperSize paperSize = PaperSize.NONE;
	private boolean useFirstPageNumber;
	private int verticalDpi = -1;

	/**
	 * Package-private. The reader must already be on the pageSetup start element, because the
	 * attributes are read from the current event before the reader moves.
	 */
	PageSetup(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parseXml(reader);
	}
	
	/**
	 * Leaves every field at its absent default. clone starts from this and then overwrites each
	 * field.
	 */
	public PageSetup()
	{
		
	}
	
	private void parseXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Every attribute is read up front from the current start event, because the loop below
		// moves the reader off that event and the attributes could not be reached afterwards.
		String blackAndWhiteAttr = reader.get().getAttributeValue(null, "blackAndWhite");
		String copiesAttr = reader.get().getAttributeValue(null, "copies");
		String draftAttr = reader.get().getAttributeValue(null, "draft");
		String firstPageNumberAttr = reader.get().getAttributeValue(null, "firstPageNumber");
		String horizontalDpiAttr = reader.get().getAttributeValue(null, "horizontalDpi");
		String orientationAttr = reader.get().getAttributeValue(null, "orientation");
		String paperSizeAttr = reader.get().getAttributeValue(null, "paperSize");
		String useFirstPageNumberAttr = reader.get().getAttributeValue(null, "useFirstPageNumber");
		String verticalDpiAttr = reader.get().getAttributeValue(null, "verticalDpi");
		
		// Each attribute is applied only when it is present and has at least one character. A
		// missing or zero-length attribute leaves the field at its default and never reaches a
		// parser.
		if (blackAndWhiteAttr != null && blackAndWhiteAttr.length() > 0)
		{
			blackAndWhite = ChartsEnumUtil.parseBoolean(blackAndWhiteAttr);
		}
		
		if (copiesAttr != null && copiesAttr.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException for text such as "2.5", and it leaves
			// the constructor uncaught. The same is true of the other integer attributes below.
			copies = Integer.parseInt(copiesAttr);
		}
		
		if (draftAttr != null && draftAttr.length() > 0)
		{
			draft = ChartsEnumUtil.parseBoolean(draftAttr);
		}
		
		if (firstPageNumberAttr != null && firstPageNumberAttr.length() > 0)
		{
			firstPageNumber = Integer.parseInt(firstPageNumberAttr);
		}
		
		if (horizontalDpiAttr != null && horizontalDpiAttr.length() > 0)
		{
			horizontalDpi = Integer.parseInt(horizontalDpiAttr);
		}
		
		if (orientationAttr != null && orientationAttr.length() > 0)
		{
			orientation = ChartsEnumUtil.parsePrintedPageOrientation(orientationAttr);
		}
		
		if (paperSizeAttr != null && paperSizeAttr.length() > 0)
		{
			paperSize = ChartsEnumUtil.parsePaperSize(paperSizeAttr);
		}
		
		if (useFirstPageNumberAttr != null && useFirstPageNumberAttr.length() > 0)
		{
			useFirstPageNumber = ChartsEnumUtil.parseBoolean(useFirstPageNumberAttr);
		}
		
		if (verticalDpiAttr != null && verticalDpiAttr.length() > 0)
		{
			verticalDpi = Integer.parseInt(verticalDpiAttr);
		}
		
		// This class reads no child elements, so the loop only moves forward until the pageSetup
		// end tag in the chart namespace. It stops on that tag without stepping past it, which
		// leaves the caller's own loop to advance. The check runs before next(), so the end tag is
		// never skipped.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
				reader.get().getLocalName().equals("pageSetup") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) 
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds a fresh instance with the no-argument constructor and then sets all nine fields. A
	 * field added to the class has to be added here as well, or copies will keep its default.
	 */
	@Override
	public PageSetup clone()
	{
		PageSetup pageSetup = new PageSetup();		
		pageSetup.blackAndWhite = blackAndWhite;
		pageSetup.copies = copies;
		pageSetup.draft = draft;
		pageSetup.firstPageNumber = firstPageNumber;
		pageSetup.horizontalDpi = horizontalDpi;
		pageSetup.orientation = orientation;
		pageSetup.paperSize = paperSize;
		pageSetup.useFirstPageNumber = useFirstPageNumber;
		pageSetup.verticalDpi = verticalDpi;
		
		return pageSetup;
	}
	
	/**
	 * Attributes are written in a fixed order, whatever their order in the input. For example,
	 * copies 2 and draft true with nothing else set give <c:pageSetup draft="1" copies="2"/>. A
	 * flag is written only when it is true, so a parsed false is dropped instead of being written
	 * as 0.
	 */
	@Override
	public String toString()
	{
		String str = "";
		
		if (paperSize != PaperSize.NONE)
		{
			str += " paperSize=\"" + ChartsEnumUtil.formatPaperSize(paperSize) + "\"";
		}
		
		if (firstPageNumber >= 0)
		{
			str += " firstPageNumber=\"" + firstPageNumber + "\"";
		}
		
		if (orientation != PrintedPageOrientation.NONE)
		{
			str += " orientation=\"" + ChartsEnumUtil.formatPrintedPageOrientation(orientation) + "\"";
		}
		
		if (blackAndWhite)
		{
			str += " blackAndWhite=\"1\"";
		}
		
		if (draft)
		{
			str += " draft=\"1\"";
		}
		
		if (useFirstPageNumber)
		{
			str += " useFirstPageNumber=\"1\"";
		}
		
		if (horizontalDpi >= 0)
		{
			str += " horizontalDpi=\"" + horizontalDpi + "\"";
		}
		
		if (verticalDpi >= 0)
		{
			str += " verticalDpi=\"" + verticalDpi + "\"";
		}
		
		if (copies >= 0)
		{
			str += " copies=\"" + copies + "\"";
		}

		return "<c:pageSetup" + str + "/>";
	}

	public boolean isBlackAndWhite() {
		return blackAndWhite;
	}

	public void setBlackAndWhite(boolean blackAndWhite) {
		this.blackAndWhite = blackAndWhite;
	}

	public int getCopies() {
		return copies;
	}

	public void setCopies(int copies) {
		this.copies = copies;
	}

	public boolean isDraft() {
		return draft;
	}

	public void setDraft(boolean draft) {
		this.draft = draft;
	}

	public int getFirstPageNumber() {
		return firstPageNumber;
	}

	public void setFirstPageNumber(int firstPageNumber) {
		this.firstPageNumber = firstPageNumber;
	}

	public int getHorizontalDpi() {
		return horizontalDpi;
	}

	public void setHorizontalDpi(int horizontalDpi) {
		this.horizontalDpi = horizontalDpi;
	}

	public PrintedPageOrientation getOrientation() {
		return orientation;
	}

	public void setOrientation(PrintedPageOrientation orientation) {
		this.orientation = orientation;
	}

	public PaperSize getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(PaperSize paperSize) {
		this.paperSize = paperSize;
	}

	public boolean isUseFirstPageNumber() {
		return useFirstPageNumber;
	}

	public void setUseFirstPageNumber(boolean useFirstPageNumber) {
		this.useFirstPageNumber = useFirstPageNumber;
	}

	public int getVerticalDpi() {
		return verticalDpi;
	}

	public void setVerticalDpi(int verticalDpi) {
		this.verticalDpi = verticalDpi;
	}
}
