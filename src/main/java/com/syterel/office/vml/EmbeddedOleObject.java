/*
 * Represents an embedded OLE object element as a VML content element, holding its attribute values
 * and the raw bytes of the embedded file. Bytes come in through the load overloads, from disk or a
 * stream. When the object is built from an XML reader, they come from the shared document's input
 * file table through the relationship id. save and getInputStream hand the bytes back out.
 * toString writes the element and, when bytes are present, registers them with the shared objects
 * so the written r:id points at the new embedding part. Enum fields start at NONE, and NONE values
 * are left out of the output.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/*o:OLEObject*/ public class EmbeddedOleObject implements IVmlElement {

	/**
	 * Text of the FieldCodes child element; it is written back escaped inside FieldCodes.
	 */
	private String             fieldSwitches;
	private boolean	           locked;
	/**
	 * Read from the r:id attribute, but toString replaces it with the id returned when the bytes
	 * are registered.
	 */
	private String             relationshipId;
	private String             objectId;
	private String             application;
	private String             shapeId;
	/**
	 * Raw bytes of the embedded file; when null or empty, toString registers nothing and save
	 * writes nothing.
	 */
	private byte[]             buffer;
	/**
	 * Used by toString to build the embeddings/ target name.
	 */
	private String             fileName;
	private OleLinkType        linkType   = OleLinkType.NONE;
	private OleDrawAspect      drawAspect = OleDrawAspect.NONE;
	private OleType            type       = OleType.NONE;
	private OleUpdateMode      updateMode = OleUpdateMode.NONE;
	
	public EmbeddedOleObject()
	{
	}
	
	/**
	 * Expects the reader to be on the OLEObject start element, and returns once the reader reaches
	 * its matching end element.
	 */
	public EmbeddedOleObject(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElement(reader);
	}

	public EmbeddedOleObject(String path) throws IOException
	{
		load(path);
	}

	public EmbeddedOleObject(String path, InputStream inputStream) throws IOException
	{
		load(path, inputStream);
	}

	public EmbeddedOleObject(String path, byte[] currentBuffer)
	{
		load(path, currentBuffer);
	}
	
	/**
	 * Stores only the file's name, without its directory, as fileName; the stream is closed even
	 * if reading fails.
	 */
	public void load(String path) throws IOException
	{
		File file = new File(path);
		FileInputStream inputStream = new FileInputStream(file);

		try
		{
			load(file.getName(), inputStream);
		}
		finally
		{
			inputStream.close();
		}
	}

	/**
	 * Copies the whole stream into memory in 2048-byte chunks until read returns -1; the caller's
	 * stream is not closed here. An empty stream yields a zero-length buffer.
	 */
	public void load(String name, InputStream inputStream) throws IOException
	{
		this.fileName = name;

		BufferedInputStream bufferedReader = new BufferedInputStream(inputStream);
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte[] fileBuffer = new byte[2048];
		int bytesRead = bufferedReader.read(fileBuffer);

		try
		{
			while (bytesRead != -1)
			{
				outputStream.write(fileBuffer, 0, bytesRead);
				bytesRead = bufferedReader.read(fileBuffer);
			}

			buffer = outputStream.toByteArray();
		}
		finally
		{
			outputStream.close();
		}
	}

	/**
	 * Keeps the given array itself, so later changes to that array show up in this object.
	 */
	public void load(String name, byte[] currentBuffer) 
	{
		this.fileName = name;
		this.buffer = currentBuffer;
	}
	
	public void save(String path) throws IOException
	{
		save(path, false);
	}

	/**
	 * An existing regular file is deleted when overwrite is true and rejected with an IOException
	 * otherwise; a directory at the path is neither, so opening the output stream then fails.
	 */
	public void save(String path, boolean overwrite) throws IOException
	{
		File file = new File(path);

		if (overwrite && file.exists() && !file.isDirectory())
		{
			file.delete();
		}
		else if (!overwrite && file.exists() && !file.isDirectory())
		{
			throw new IOException("File already exists.");
		}

		FileOutputStream outputStream = new FileOutputStream(file);

		try
		{
			save(outputStream);
		}
		finally
		{
			outputStream.close();
		}
	}

	/**
	 * Writes nothing for a null or empty buffer, so save(path) then leaves an empty file; the
	 * given stream is not closed.
	 */
	public void save(OutputStream outputStream) throws IOException
	{
		if (buffer != null && buffer.length > 0)
		{
			outputStream.write(buffer, 0, buffer.length);
		}
	}

	/**
	 * Returns null when no bytes are held, but an empty stream for a zero-length buffer.
	 */
	public InputStream getInputStream()
	{
		return buffer != null ? new ByteArrayInputStream(buffer) : null;
	}
	
	/**
	 * Attributes must be read first, while the reader is still on the OLEObject start element,
	 * because the loop below moves the reader on.
	 */
	private void readElement(InternalXMLStreamReader reader) throws XMLStreamException
	{
		relationshipId = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        objectId = reader.get().getAttributeValue(null, "ObjectID");
        application = reader.get().getAttributeValue(null, "ProgID");
        shapeId = reader.get().getAttributeValue(null, "ShapeID");

		String rawDrawAspectValueText = reader.get().getAttributeValue(null, "DrawAspect");
		String rawTypeValueText = reader.get().getAttributeValue(null, "Type");
		String rawUpdateModeValueText = reader.get().getAttributeValue(null, "UpdateMode");

		// An absent or empty attribute leaves the NONE default; any other unmatched text also maps
		// to NONE, e.g. DrawAspect="Thumbnail" gives NONE.
		if (rawDrawAspectValueText != null && rawDrawAspectValueText.length() > 0) 
		{
			drawAspect = rawDrawAspectValueText != null && rawDrawAspectValueText.equals("Content") ? OleDrawAspect.CONTENT : (rawDrawAspectValueText != null && rawDrawAspectValueText.equals("Icon") ? OleDrawAspect.ICON : OleDrawAspect.NONE);
		}

		if (rawTypeValueText != null && rawTypeValueText.length() > 0) 
		{
			type = rawTypeValueText != null && rawTypeValueText.equals("Embed") ? OleType.EMBEDDED_OBJECT : (rawTypeValueText != null && rawTypeValueText.equals("Link") ? OleType.LINKED_OBJECT : OleType.NONE);
		}

		if (rawUpdateModeValueText != null && rawUpdateModeValueText.length() > 0) 
		{
			updateMode = rawUpdateModeValueText != null && rawUpdateModeValueText.equals("Always") ? OleUpdateMode.ALWAYS : (rawUpdateModeValueText != null && rawUpdateModeValueText.equals("OnCall") ? OleUpdateMode.ON_CALL : OleUpdateMode.NONE);
		}

		// Bytes are looked up only when the element has an r:id and the reader carries
		// relationships; an id not found there leaves buffer and fileName unchanged.
		if (relationshipId != null && reader.getRelationship() != null) 
		{
			RelationshipItem relationshipItem = reader.getRelationship().getItems().get(relationshipId);

			if (relationshipItem != null) 
			{
				 SharedOfficeDocument sharedDocument = SharedOfficeDocument.getInstance();
				 // The key joins the main document folder name and the target, e.g. folder doc and
				 // target embeddings/oleObject1.bin give doc/embeddings/oleObject1.bin.
				 buffer = sharedDocument.getOfficeDocument().getInputFileTable().get(sharedDocument.getOfficeDocument().getMainDocumentFolderName() + "/" + relationshipItem.getTarget());

				 // The file name is the last path segment, e.g. oleObject1.bin; with no slash,
				 // index is -1 and substring(0) keeps the whole target.
				 int index = relationshipItem.getTarget().lastIndexOf("/");

				 fileName = relationshipItem.getTarget().substring(index + 1);
			}
		}

		// Walks events from the current one until the OLEObject end tag in the office namespace,
		// matching children by local name and namespace and skipping others. getElementText moves
		// the reader to the child's end tag, so next() then continues past it.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("FieldCodes") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				fieldSwitches = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LinkType") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				String rawValueText = reader.get().getElementText();

				if (rawValueText != null && rawValueText.length() > 0) 
				{
					// Bitmap, EnhancedMetaFile and Picture map to their link types; any other
					// non-empty text gives NONE.
					linkType = rawValueText != null && rawValueText.equals("Bitmap") ? OleLinkType.BITMAP_IMAGE : (rawValueText != null && rawValueText.equals("EnhancedMetaFile") ? OleLinkType.ENHANCED_METAFILE_IMAGE : (rawValueText != null && rawValueText.equals("Picture") ? OleLinkType.OTHER_IMAGE : OleLinkType.NONE));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LockedField") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office")) 
			{
				String rawValueText = reader.get().getElementText();

				if (rawValueText != null && rawValueText.length() > 0) 
				{
					// Only a non-empty value sets locked; otherwise it stays false.
					locked = VmlValueConverter.parseBoolean(rawValueText);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("OLEObject") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	/**
	 * Copies the byte array so the clone's bytes are independent; strings and enum values are
	 * shared as they are.
	 */
	@Override
	public EmbeddedOleObject clone() 
	{
		EmbeddedOleObject clone = new EmbeddedOleObject();
		clone.application = application;
		
		if(buffer != null)
		{
			clone.buffer = new byte[buffer.length];
			System.arraycopy(buffer, 0, clone.buffer, 0, buffer.length);
		}
		
		clone.drawAspect = drawAspect;
		clone.fieldSwitches = fieldSwitches;
		clone.fileName = fileName;
		clone.locked = locked;
		clone.linkType = linkType;
		clone.objectId = objectId;
		clone.relationshipId = relationshipId;
		clone.shapeId = shapeId;
		clone.type = type;
		clone.updateMode = updateMode;
		
		return clone;
	}

	/**
	 * With bytes present, each call builds an embeddings/<fileName> relationship, passes it and
	 * the bytes to the shared objects, and stores the returned id in relationshipId before r:id is
	 * written.
	 */
	@Override
	public String toString() 
	{
		String s = "";

		if (buffer != null && buffer.length > 0)
		{
			String embeddedOleTarget = "embeddings/" + fileName;
			embeddedOleTarget = Util.replaceFileNameEscapeCharacters(embeddedOleTarget);	
			
			SharedObjects sharedObjects = SharedObjects.getInstance();			
			RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject", embeddedOleTarget);
			// The proposed id comes from the array's identity hash code, so it follows the array
			// instance, not its contents; the id kept is whatever addEmbeddedOleObject returns.
			relationshipItem.setID("rId" + buffer.hashCode());
			relationshipId = sharedObjects.addEmbeddedOleObject(relationshipItem, buffer);
		}

		String holder = "";

		// Attributes are written only for non-null strings and non-NONE enums, always in the order
		// Type, ProgID, ShapeID, DrawAspect, ObjectID, r:id, UpdateMode.
		if (type != OleType.NONE) 
		{
			holder += " Type=\"" + (type == OleType.EMBEDDED_OBJECT ? "Embed" : (type == OleType.LINKED_OBJECT ? "Link" : "none")) + "\"";
		}

		if (application != null) 
		{
			holder += " ProgID=\"" + Util.encodeEscapeCharacters(application) + "\"";
		}

		if (shapeId != null) 
		{
			holder += " ShapeID=\"" + Util.encodeEscapeCharacters(shapeId) + "\"";
		}

		if (drawAspect != OleDrawAspect.NONE) 
		{
			holder += " DrawAspect=\"" + (drawAspect == OleDrawAspect.CONTENT ? "Content" : (drawAspect == OleDrawAspect.ICON ? "Icon" : "none")) + "\"";
		}

		if (objectId != null) 
		{
			holder += " ObjectID=\"" + Util.encodeEscapeCharacters(objectId) + "\"";
		}

		if (relationshipId != null) 
		{
			holder += " r:id=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}

		if (updateMode != OleUpdateMode.NONE)
		{
			holder += " UpdateMode=\"" + (updateMode == OleUpdateMode.ALWAYS ? "Always" : (updateMode == OleUpdateMode.ON_CALL ? "OnCall" : "none")) + "\"";
		}

		s += "<o:OLEObject" + holder + ">";

		// Children follow in the order LinkType, LockedField, FieldCodes; an object with nothing
		// set gives just <o:OLEObject></o:OLEObject>.
		if (linkType != OleLinkType.NONE) 
		{
			s += "<o:LinkType>";
			s += linkType == OleLinkType.BITMAP_IMAGE ? "Bitmap" : (linkType == OleLinkType.ENHANCED_METAFILE_IMAGE ? "EnhancedMetaFile" : (linkType == OleLinkType.OTHER_IMAGE ? "Picture" : "none"));
			s += "</o:LinkType>";
		}

		if (locked) 
		{
			// Only true is written, as t; false is expressed by leaving the element out.
			s += "<o:LockedField>t</o:LockedField>";
		}

		if (fieldSwitches != null) 
		{
			s += "<o:FieldCodes>" + Util.encodeEscapeCharacters(fieldSwitches) + "</o:FieldCodes>";
		}

		s += "</o:OLEObject>";
		return s;
	}
	
	public String getFieldSwitches() 
	{
		return fieldSwitches;
	}

	public void setFieldSwitches(String value) 
	{
		this.fieldSwitches = value;
	}

	public OleLinkType getLinkType() 
	{
		return linkType;
	}

	public void setLinkType(OleLinkType value) 
	{
		this.linkType = value;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean value) 
	{
		this.locked = value;
	}

	public OleDrawAspect getDrawAspect() 
	{
		return drawAspect;
	}

	public void setDrawAspect(OleDrawAspect value) 
	{
		this.drawAspect = value;
	}

	public String getObjectID() 
	{
		return objectId;
	}

	public void setObjectID(String value) 
	{
		this.objectId = value;
	}

	public String getApplication() 
	{
		return application;
	}

	public void setApplication(String value) 
	{
		this.application = value;
	}

	public String getShapeID() 
	{
		return shapeId;
	}

	public void setShapeID(String value) 
	{
		this.shapeId = value;
	}

	public OleType getType() 
	{
		return type;
	}

	public void setType(OleType value) 
	{
		this.type = value;
	}

	public OleUpdateMode getUpdateMode() 
	{
		return updateMode;
	}

	public void setUpdateMode(OleUpdateMode value) 
	{
		this.updateMode = value;
	}
	
	public String getFileName() 
	{
		return fileName;
	}

	/**
	 * Returns the internal array itself, not a copy, so changes to it change this object.
	 */
	public byte[] getBuffer()
	{
		return buffer;
	}

	/**
	 * Stores the array without copying; null clears the bytes so toString and save skip them.
	 */
	public void setBuffer(byte[] value) 
	{
		this.buffer = value;
	}
}
