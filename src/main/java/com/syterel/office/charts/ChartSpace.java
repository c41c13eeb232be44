/*
 * Holds the root of a DrawingML chart part: the chart itself, the chartSpace-level settings, and
 * an optional embedded workbook kept as raw bytes with a file name. The byte/Relationship
 * constructor reads a chart part with a pull reader and hands each recognised child element to its
 * matching class. It resolves externalData and userShapes relationship ids through
 * SharedOfficeDocument's input file table. toString turns the object back into chartSpace XML, and
 * when workbook bytes are present it also registers them with a new relationship item in
 * SharedObjects. Many accessors near the end read and write the fields of the held Chart directly.
 */
package com.syterel.office.charts;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.GraphicObject;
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

public class ChartSpace extends GraphicObject
{
	/**
	 * Set in every constructor and has no setter, so the delegating accessors below use it without
	 * a null check.
	 */
	private Chart chart;
	private ColorMapOverride colorMapping;
	private boolean date1904;
	private boolean autoUpdate;
	private String language;
	/**
	 * Raw bytes of the embedded workbook; null or empty means none, and then toString writes no
	 * externalData element and registers nothing.
	 */
	private byte[] externalData;
	/**
	 * Name used for the embedded part; when parsed, it is the text after the last '/' of the
	 * relationship target.
	 */
	private String externalDataFileName;
	private PivotSource pivotSource;
	private PrintSettings printSettings;
	private Protection protection;
	private boolean roundedCorners;
	private ChartShapeProperties chartShapeProperties;
	/**
	 * Chart style number; -1 marks it unset, and toString only writes values of 0 or above.
	 */
	private int style;
	private TextProperties textProperties;
	private UserShapes userShapes;
	
	public ChartSpace() 
	{
		// These four objects are dereferenced without null checks in clone and toString, so they
		// are built up front.
		chart = new Chart();
		printSettings = new PrintSettings();
		chartShapeProperties = new ChartShapeProperties();
		style = -1;
		textProperties = new TextProperties();
	}

	/**
	 * Builds an empty chart, then loads the workbook bytes from the file at filePath, taking the
	 * embedded name from the file's name part.
	 */
	public ChartSpace(String filePath) throws IOException 
	{
		chart = new Chart();
		printSettings = new PrintSettings();
		chartShapeProperties = new ChartShapeProperties();
		style = -1;
		textProperties = new TextProperties();
		
		loadExternalData(filePath);
	}

	/**
	 * Same defaults, with the workbook read fully from inputStream under the given name; the
	 * stream is left open.
	 */
	public ChartSpace(String fileName, InputStream inputStream) throws IOException 
	{
		chart = new Chart();
		printSettings = new PrintSettings();
		chartShapeProperties = new ChartShapeProperties();
		style = -1;
		textProperties = new TextProperties();
		
		loadExternalData(fileName, inputStream);
	}

	/**
	 * Same defaults, storing the given array as the workbook without copying it.
	 */
	public ChartSpace(String fileName, byte[] externalData) 
	{
		chart = new Chart();
		printSettings = new PrintSettings();
		chartShapeProperties = new ChartShapeProperties();
		style = -1;
		textProperties = new TextProperties();
		
		loadExternalData(fileName, externalData);
	}
	
	/**
	 * Parses a chart part: buffer holds its XML, and relationship maps r:id values to targets for
	 * externalData and userShapes. Elements outside the chart namespace, and unknown chart
	 * elements, are stepped over by the loop.
	 */
	public ChartSpace(byte[] buffer, Relationship relationship) throws XMLStreamException 
	{
		chart = new Chart();
		printSettings = new PrintSettings();
		chartShapeProperties = new ChartShapeProperties();
		style = -1;
		textProperties = new TextProperties();
		
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader xmlReader = new InternalXMLStreamReader(stream, relationship);

		// Stops when the reader has no more events or next() returns a non-positive event type.
		while (xmlReader.get().hasNext())
		{
			int eventType = xmlReader.get().next();

		    if (eventType > 0) 
		    {
		        if (xmlReader.get().isStartElement())
		        {
		            String localName   = xmlReader.get().getLocalName();
		            String namespaceURI = xmlReader.get().getNamespaceURI();
		            
		            if (localName != null && namespaceURI != null)
		            {
		            	if (localName.equals("chart") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		            		// The child classes read from the same reader, so the outer loop
		            		// resumes from wherever they leave it.
		            		chart = new Chart(xmlReader);
		    			}
		    			else if (localName.equals("clrMapOvr") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				colorMapping = new ColorMapOverride(xmlReader);
		    			}
		    			else if (localName.equals("date1904") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				String val = xmlReader.get().getAttributeValue(null, "val");
		    				
		    				if (val != null && val.length() > 0)
		    				{
		    					// The field keeps its default false when val is missing or empty.
		    					date1904 = DrawingEnumUtil.parseBoolean(val);
		    				}
		    			}
		    			else if (localName.equals("externalData") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				// The id is read in the relationships namespace; without an id, a
		    				// relationship set or a matching item, externalData stays null.
		    				String relationId = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		    				
		    				if(relationId != null)
		    				{
		    					if(xmlReader.getRelationship() != null)
		    					{
		    						RelationshipItem item = xmlReader.getRelationship().getItems().get(relationId);
			    					
		    						if(item != null)
		    						{
		    							String externalDataItemUri = Util.trim(item.getTarget(), ".");
		    							
		    							SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
		    							// The key is the main document folder name followed by the
		    							// trimmed target; a null result leaves the chart without
		    							// workbook data, since later methods check for null.
		    							externalData = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + externalDataItemUri);
		    							// Keeps the text after the last '/', e.g.
		    							// '/embeddings/Book1.xlsx' gives 'Book1.xlsx'; with no
		    							// '/', lastIndexOf is -1 and the whole string is kept.
		    							externalDataFileName =externalDataItemUri.substring(externalDataItemUri.lastIndexOf("/") + 1);
		    						}
		    					}
		    				}
		    				
		    				// Walks forward from the externalData start tag to its end tag, taking
		    				// autoUpdate from any autoUpdate child on the way; the outer loop's
		    				// next() then moves past the end tag.
		    				while(true)
		    				{
		    					if(xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("autoUpdate") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    					{
		    						String val = xmlReader.get().getAttributeValue(null, "val");
		    						
		    						if(val != null && val.length() > 0)
		    						{
		    							autoUpdate = DrawingEnumUtil.parseBoolean(val);
		    						}
		    					}
		    					
		    					if(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("externalData") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    					{
		    						break;
		    					}
		    					
		    					xmlReader.get().next();
		    				}
		    			}
		    			else if (localName.equals("lang") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				// Stored as given, so it is null when val is absent.
		    				language = xmlReader.get().getAttributeValue(null, "val");
		    			}
		    			else if (localName.equals("pivotSource") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				pivotSource = new PivotSource(xmlReader);
		    			}
		    			else if (localName.equals("printSettings") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				printSettings = new PrintSettings(xmlReader);
		    			}
		    			else if (localName.equals("protection") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				protection = new Protection(xmlReader);
		    			}
		    			else if (localName.equals("roundedCorners") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				String val = xmlReader.get().getAttributeValue(null, "val");
		    				
		    				if (val != null && val.length() > 0)
		    				{
		    					roundedCorners = DrawingEnumUtil.parseBoolean(val);
		    				}
		    			}
		    			else if (localName.equals("spPr") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				chartShapeProperties = new ChartShapeProperties(xmlReader);
		    			}
		    			else if (localName.equals("style") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				String val = xmlReader.get().getAttributeValue(null, "val");
		    				
		    				if (val != null && val.length() > 0)
		    				{
		    					// A non-numeric val makes Integer.parseInt throw
		    					// NumberFormatException out of the constructor.
		    					style = Integer.parseInt(val);
		    				}
		    			}
		    			else if (localName.equals("txPr") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				textProperties = new TextProperties(xmlReader);
		    			}
		    			else if (localName.equals("userShapes") && namespaceURI.equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
		    			{
		    				String relationId = xmlReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		    				
		    				if(relationId != null)
		    				{
		    					if(xmlReader.getRelationship() != null)
		    					{
		    						RelationshipItem item = xmlReader.getRelationship().getItems().get(relationId);
			    					
		    						if(item != null)
		    						{
		    							String userShapesItemUri = Util.trim(item.getTarget(), ".");
		    							
		    							SharedOfficeDocument shared = SharedOfficeDocument.getInstance();
		    							// UserShapes is built only when the part's bytes are found
		    							// and non-empty; otherwise userShapes stays null.
		    							byte[] userShapesBuffer = shared.getOfficeDocument().getInputFileTable().get(shared.getOfficeDocument().getMainDocumentFolderName() + userShapesItemUri);
		    								    							
		    							if(userShapesBuffer != null && userShapesBuffer.length > 0)
		    							{
		    								userShapes = new UserShapes(userShapesBuffer);
		    							}
		    						}
		    					}
		    				}
		    			}
		            }
		        }
		    }
		    else
		    {
		    	break;
		    }
		}
	}
	
	/**
	 * Only the name part of the path, from File.getName, is kept as the workbook name; the stream
	 * opened here is closed even if reading fails.
	 */
	public void loadExternalData(String fileName) throws IOException
	{		
		File file = new File(fileName);
	    FileInputStream fis = new FileInputStream(file);
	    
	    try
		{
	    	loadExternalData(file.getName(), fis);
		}
		finally
		{			
			fis.close();
		}
	}

	/**
	 * The caller still owns inputStream and must close it; only bos is closed here.
	 */
	public void loadExternalData(String fileName, InputStream inputStream) throws IOException
	{
		externalDataFileName = fileName;
		
		externalData = new byte[inputStream.available()];
		
		 BufferedInputStream bis = new BufferedInputStream(inputStream);

		 ByteArrayOutputStream bos = new ByteArrayOutputStream();

		 byte[] buf = new byte[2 * 1024];
		 
		 try
		 {
			 // Chunks of up to 2048 bytes are appended to bos until read returns -1, so the whole
			 // stream is copied whatever available() reported.
			 for (int read = bis.read(buf); read != -1; read = bis.read(buf)) 
			 {
				 bos.write(buf, 0, read);
			 }

			 externalData = bos.toByteArray();
		 } 
		 finally 
		 {
			 bos.close();
		 }
	}

	/**
	 * Keeps a reference to the caller's array, so later changes to it show up in the saved
	 * workbook.
	 */
	public void loadExternalData(String fileName, byte[] externalData)
	{
		this.externalDataFileName = fileName;
		this.externalData = externalData;
	}

	/**
	 * Creates or overwrites the file only when there is workbook data; with none, no file is
	 * touched.
	 */
	public void saveExternalData(String filePath) throws IOException
	{
		if(externalData != null && externalData.length > 0)
		{
			FileOutputStream fos = new FileOutputStream(filePath);
			
			try
			{
				saveExternalData(fos);
			}
			finally
			{
				fos.close();
			}
		}
	}

	/**
	 * Writes the bytes as they are and neither flushes nor closes outputStream.
	 */
	public void saveExternalData(OutputStream outputStream) throws IOException
	{
		if(externalData != null && externalData.length > 0)
		{
			outputStream.write(externalData, 0, externalData.length);
		}
	}

	/**
	 * Each call wraps the same array in a new stream; an empty array gives a stream that is at its
	 * end at once.
	 */
	public InputStream getExternalDataStream()
	{
		if (externalData != null) 
		{
			return new ByteArrayInputStream(externalData);
		}
		else 
		{
			return null;
		}
	}
	
	/**
	 * Returns a fresh empty list on each call, so adding to it changes nothing in the chart.
	 */
	@Override
	public List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Child objects are cloned and the workbook bytes are copied, so the copy can be changed on
	 * its own. chart, printSettings, chartShapeProperties and textProperties are cloned without
	 * null checks and so must not be null.
	 */
	@Override
	public ChartSpace clone()
	{
		ChartSpace item = new ChartSpace();
		
		item.chart = chart.clone();
		
		if(colorMapping != null)
		{
			item.colorMapping = colorMapping.clone();
		}
		
		item.date1904 = date1904;
		item.autoUpdate = autoUpdate;
		
		item.language = language;
		
		if(externalData != null)
		{
			item.externalData = new byte[externalData.length];
			System.arraycopy(externalData, 0, item.externalData, 0, externalData.length);
		}
		
		item.externalDataFileName = externalDataFileName;
		
		if(pivotSource != null)
		{
			item.pivotSource = pivotSource.clone();
		}
		
		item.printSettings = printSettings.clone();
		
		if(protection != null)
		{
			item.protection = protection.clone();
		}
		
		item.roundedCorners = roundedCorners;
		
		item.chartShapeProperties = chartShapeProperties.clone();
		item.style = style;
		item.textProperties = textProperties.clone();
		
		if(userShapes != null)
		{
			item.userShapes = userShapes.clone();
		}
		
		return item;
	}
	
	/**
	 * Writes the children in the order the DrawingML chart schema requires inside chartSpace. When
	 * there is workbook data, each call also puts a new RelationshipItem with the bytes into
	 * SharedObjects' embedded chart objects, so the part's relationships and embeddings are
	 * produced as a side effect.
	 */
	@Override
	public String toString()
	{
		String relationshipId = null;
		
		if(externalData != null && externalData.length > 0)
		{
			String fileName;
			// Bytes set without a file name are embedded as a workbook of a default name.
			String name = externalDataFileName != null ? externalDataFileName : "Workbook.xlsx";
			
			// The value from Util.getNextRandom goes before the last extension: if it returned 42,
			// 'Book1.xlsx' becomes 'Book1-42.xlsx', and 'Data' becomes 'Data42'.
			if(name.indexOf(".") >= 0)
			{
				int lastIndex = name.lastIndexOf(".");
				
				fileName = name.substring(0, lastIndex) + "-" + Util.getNextRandom() + "." + name.substring(lastIndex + 1);
			}
			else
			{
				fileName = name + Util.getNextRandom();
			}
			
			// Relative target from the chart part to the embeddings folder.
			String uri = "../embeddings/" + fileName;
			uri = Util.replaceFileNameEscapeCharacters(uri);
			
			SharedObjects sharedObject = SharedObjects.getInstance();
			RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", uri);
			// Arrays do not override hashCode, so the id follows the array's identity: the same
			// array gives the same id, while an equal copy usually gives a different one.
			item.setID("rId" + externalData.hashCode());
			
			relationshipId = item.getID();
			
			sharedObject.getEmbeddedChartObjects().put(item, externalData);
		}
		
		String chartText = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
		"<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">";
		
		if(date1904)
		{
			chartText += "<c:date1904 val=\"1\" />";
		}
		
		if(language != null)
		{
			chartText += "<c:lang val=\"" + Util.encodeEscapeCharacters(language) + "\" />";
		}
		
		if(roundedCorners)
		{
			chartText += "<c:roundedCorners val=\"1\" />";
		}
		
		if(style >= 0)
		{
			chartText += "<c:style val=\"" + style + "\" />";
		}
		
		if(colorMapping != null)
		{
			chartText += colorMapping.toString();
		}
		
		if(pivotSource != null)
		{
			chartText += pivotSource.toString();
		}
		
		if(protection != null)
		{
			chartText += protection.toString();
		}
		
		if(chart != null)
		{
			chartText += chart.toString();
		}
		
		String shapePropertyText = chartShapeProperties.toString();
		
		// spPr is written only when isEmptyShapeProperties rejects its text, and txPr below only
		// when isDefault does.
		if(!ChartShapeProperties.isEmptyShapeProperties(shapePropertyText))
		{
			chartText += shapePropertyText;
		}
		
		String textPropertiesText = textProperties.toString();
		
		if(!TextProperties.isDefault(textPropertiesText))
		{
			chartText += textPropertiesText;
		}
		
		// externalData is only written when workbook bytes were registered above, so autoUpdate
		// set without data is dropped.
		if(relationshipId != null)
		{
			chartText += "<c:externalData r:id=\"" + relationshipId + "\">";
			
			if(autoUpdate)
			{
				chartText += "<c:autoUpdate val=\"1\" />";
			}
			
			chartText += "</c:externalData>";
		}
		
		String printSettingsText = printSettings.toString();
		
		if(!PrintSettings.isEmpty(printSettingsText))
		{
			chartText += printSettingsText;
		}
		
		if(userShapes != null)
		{
			// The r:id is built from the UserShapes object's hashCode.
			chartText += "<c:userShapes r:id=\"rId" + userShapes.hashCode() + "\" />";
		}
		
		chartText += "</c:chartSpace>";
		
		return chartText;
	}
	
	public ColorMapOverride getColorMapping() 
	{
		return colorMapping;
	}

	public void setColorMapping(ColorMapOverride value) 
	{
		colorMapping = value;
	}

	public boolean is1904DateSystem() 
	{
		return date1904;
	}

	public void set1904DateSystem(boolean value) 
	{
		date1904 = value;
	}

	public boolean isAutoUpdate() 
	{
		return autoUpdate;
	}

	public void setAutoUpdate(boolean value) 
	{
		autoUpdate = value;
	}

	public String getLanguage() 
	{
		return language;
	}

	public void setLanguage(String value) 
	{
		language = value;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getExternalData() 
	{
		return externalData;
	}

	/**
	 * Stores the reference; null or an empty array means no embedded workbook when saving or
	 * writing XML.
	 */
	public void setExternalData(byte[] value) 
	{
		externalData = value;
	}

	public String getExternalDataFileName() 
	{
		return externalDataFileName;
	}

	public void setExternalDataFileName(String value) 
	{
		externalDataFileName = value;
	}

	public PivotSource getPivotSource() 
	{
		return pivotSource;
	}

	public void setPivotSource(PivotSource value) 
	{
		pivotSource = value;
	}

	public PrintSettings getPrintSettings() 
	{
		return printSettings;
	}

	/**
	 * Must not be set to null, because clone and toString call it without a check.
	 */
	public void setPrintSettings(PrintSettings value) 
	{
		printSettings = value;
	}

	public Protection getProtection() 
	{
		return protection;
	}

	public void setProtection(Protection value) 
	{
		protection = value;
	}

	public boolean hasRoundedCorners() 
	{
		return roundedCorners;
	}

	public void setRoundedCorners(boolean value) 
	{
		roundedCorners = value;
	}

	/**
	 * There is no setter; callers change the returned object in place.
	 */
	public ChartShapeProperties getChartShapeProperties() 
	{
		return chartShapeProperties;
	}

	public int getStyle() 
	{
		return style;
	}

	public void setStyle(int value) 
	{
		style = value;
	}

	public TextProperties getTextProperties() 
	{
		return textProperties;
	}

	public UserShapes getUserShapes() 
	{
		return userShapes;
	}

	public void setUserShapes(UserShapes value) 
	{
		userShapes = value;
	}
	
	/**
	 * These accessors read and write the fields of the held Chart directly, so they act on
	 * whatever Chart was parsed or created.
	 */
	public boolean isAutoTitleDeleted()
	{
		return chart.autoTitleDeleted;
	}
	
	public void setAutoTitleDeleted(boolean value) 
	{
		chart.autoTitleDeleted = value;
	}
	
	public BackWall getBackWall()
	{
		return chart.backWall;
	}
	
	public void setBackWall(BackWall value) 
	{
		chart.backWall = value;
	}
	
	public DisplayBlanksAs getDisplayBlanksAs()
	{
		return chart.displayBlanksAs;
	}
	
	public void setDisplayBlanksAs(DisplayBlanksAs value) 
	{
		chart.displayBlanksAs = value;
	}
	
	public Floor getFloor()
	{
		return chart.floor;
	}
	
	public void setFloor(Floor value) 
	{
		chart.floor = value;
	}
	
	public Legend getLegend()
	{
		return chart.legend;
	}
	
	public void setLegend(Legend value) 
	{
		chart.legend = value;
	}
	
	/**
	 * Returns Chart's own list, so changes to it change the chart.
	 */
	public List<PivotFormat> getPivotFormats()
	{
		return chart.pivotFormats;
	}
		
	public PlotArea getPlotArea()
	{
		return chart.plotArea;
	}
	
	public void setPlotArea(PlotArea value) 
	{
		chart.plotArea = value;
	}
	
	public boolean isPlotVisibleOnly()
	{
		return chart.plotVisibleOnly;
	}
	
	public void setPlotVisibleOnly(boolean value) 
	{
		chart.plotVisibleOnly = value;
	}
	
	public boolean isShowDataLabelsOverMaximum()
	{
		return chart.showDataLabelsOverMaximum;
	}
	
	public void setShowDataLabelsOverMaximum(boolean value) 
	{
		chart.showDataLabelsOverMaximum = value;
	}
	
	public SideWall getSideWall()
	{
		return chart.sideWall;
	}
	
	public void setSideWall(SideWall value) 
	{
		chart.sideWall = value;
	}
	
	public Title getTitle()
	{
		return chart.title;
	}
	
	public void setTitle(Title value) 
	{
		chart.title = value;
	}
	
	public View3D getView3D()
	{
		return chart.view3D;
	}
	
	public void setView3D(View3D value) 
	{
		chart.view3D = value;
	}
}
