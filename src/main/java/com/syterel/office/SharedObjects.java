/*
 * Single shared store that element classes fill while a document is written and that the writer
 * reads back. Document-wide entries (headers, footers and the single relationship items) live
 * until reset. The per-part maps of images, OLE objects, charts, diagrams and hyperlinks are
 * emptied by clearPart, which reset also calls. All callers share one instance, so reset must come
 * before each document and clearPart between parts, or entries carry over from one to the next.
 */
package com.syterel.office;

import com.syterel.office.diagrams.Diagram;
import com.syterel.office.drawing.GraphicObject;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.mailMerge.Recipients;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the element classes hand over while a document is being written: the headers and footers
 * its sections name, and the images, charts, diagrams and embedded objects of the part being
 * written, each with the relationship that points at it. The document writer empties the part
 * collections after each part and writes them as that part's related parts.
 */
public class SharedObjects
{
	/**
	 * The only instance; the constructor is private.
	 */
	private static final SharedObjects INSTANCE = new SharedObjects();

	private final Map<String, Header> headers = new LinkedHashMap<String, Header>();
	private final Map<String, Footer> footers = new LinkedHashMap<String, Footer>();
	/**
	 * Keyed by the stored relationship item; insertion order gives the order of the related parts.
	 */
	private final Map<RelationshipItem, byte[]> images = new LinkedHashMap<RelationshipItem, byte[]>();
	private final Map<RelationshipItem, byte[]> embeddedOleObjects = new LinkedHashMap<RelationshipItem, byte[]>();
	private final Map<RelationshipItem, byte[]> embeddedChartObjects = new LinkedHashMap<RelationshipItem, byte[]>();
	/**
	 * RelationshipItem defines no equals or hashCode, so these maps are keyed by item identity:
	 * adding two items that look alike gives two entries.
	 */
	private final Map<RelationshipItem, GraphicObject> charts = new LinkedHashMap<RelationshipItem, GraphicObject>();
	private final Map<RelationshipItem, Diagram> diagrams = new LinkedHashMap<RelationshipItem, Diagram>();
	private final Map<String, RelationshipItem> hyperlinks = new LinkedHashMap<String, RelationshipItem>();
	private RelationshipItem sourceRelationshipItem;
	private RelationshipItem dataSourceFilePathRelationshipItem;
	private RelationshipItem recipientsRelationshipItem;
	private Recipients recipients;

	private SharedObjects()
	{
	}

	public static SharedObjects getInstance()
	{
		return INSTANCE;
	}

	/**
	 * Forgets everything, before a document is written.
	 */
	public void reset()
	{
		headers.clear();
		footers.clear();
		clearPart();
		sourceRelationshipItem = null;
		dataSourceFilePathRelationshipItem = null;
		recipientsRelationshipItem = null;
		recipients = null;
	}

	/**
	 * Forgets the related parts of the part just written.
	 */
	public void clearPart()
	{
		images.clear();
		embeddedOleObjects.clear();
		embeddedChartObjects.clear();
		charts.clear();
		diagrams.clear();
		hyperlinks.clear();
	}

	public Map<String, Header> getHeaders()
	{
		return headers;
	}

	public Map<String, Footer> getFooters()
	{
		return footers;
	}

	/**
	 * Registers an image of the current part and gives the id to reference it by. The same
	 * image data under the same name is stored once; other data under a name already taken gets a
	 * name of its own.
	 */
	public String addImage(RelationshipItem item, byte[] data)
	{
		return addData(images, item, data);
	}

	public String addEmbeddedOleObject(RelationshipItem item, byte[] data)
	{
		return addData(embeddedOleObjects, item, data);
	}

	/**
	 * Finds a free target name and a free id for data in one per-part map. An entry is reused when
	 * identical bytes already sit under the same target.
	 */
	private static String addData(Map<RelationshipItem, byte[]> map, RelationshipItem item, byte[] data)
	{
		String target = item.getTarget();
		int copy = 1;

		while (true)
		{
			RelationshipItem existing = null;

			// If several entries share the target, the last one is taken.
			for (RelationshipItem known : map.keySet())
			{
				if (known.getTarget().equals(target))
				{
					existing = known;
				}
			}

			if (existing == null)
			{
				break;
			}

			// Byte-for-byte equal data reuses the earlier id, so one image placed twice yields a
			// single related part.
			if (Arrays.equals(map.get(existing), data))
			{
				return existing.getID();
			}

			int dot = item.getTarget().lastIndexOf('.');
			// Suffixes are built from the item's original target each time: if "image1.png" is
			// taken, the next try is "image1_1.png", then "image1_2.png". Without a dot after the
			// first character the suffix goes at the end, so ".png" gives ".png_1".
			target = dot > 0 ? item.getTarget().substring(0, dot) + "_" + copy + item.getTarget().substring(dot) : item.getTarget() + "_" + copy;
			copy++;
		}

		RelationshipItem stored = new RelationshipItem(item.getType(), target, item.getTargetMode());
		String id = item.getID();

		// An id already in use is extended with the map size: "rId5" in a map of 3 entries becomes
		// "rId5_3".
		for (RelationshipItem known : map.keySet())
		{
			if (known.getID().equals(id))
			{
				id = id + "_" + map.size();
			}
		}

		stored.setID(id);
		map.put(stored, data);

		return id;
	}

	/**
	 * Registers an external hyperlink target of the current part; the same address gets the same
	 * id.
	 */
	public String addHyperlink(RelationshipItem item)
	{
		// Keyed by target text, so a second item for the same address is not stored and its own id
		// is dropped.
		RelationshipItem known = hyperlinks.get(item.getTarget());

		if (known != null)
		{
			return known.getID();
		}

		hyperlinks.put(item.getTarget(), item);

		return item.getID();
	}

	public Map<String, RelationshipItem> getHyperlinks()
	{
		return hyperlinks;
	}

	public String addChart(RelationshipItem item, GraphicObject chart)
	{
		// Unlike images, charts are never merged; each call adds an entry.
		charts.put(item, chart);

		return item.getID();
	}

	public void addDiagram(RelationshipItem item, Diagram diagram)
	{
		diagrams.put(item, diagram);
	}

	public Map<RelationshipItem, byte[]> getImages()
	{
		return images;
	}

	public Map<RelationshipItem, byte[]> getEmbeddedOleObjects()
	{
		return embeddedOleObjects;
	}

	public Map<RelationshipItem, byte[]> getEmbeddedChartObjects()
	{
		return embeddedChartObjects;
	}

	public Map<RelationshipItem, GraphicObject> getCharts()
	{
		return charts;
	}

	public Map<RelationshipItem, Diagram> getDiagrams()
	{
		return diagrams;
	}

	public RelationshipItem getSourceRelationshipItem()
	{
		return sourceRelationshipItem;
	}

	public void setSourceRelationshipItem(RelationshipItem item)
	{
		this.sourceRelationshipItem = item;
	}

	public RelationshipItem getDataSourceFilePathRelationshipItem()
	{
		return dataSourceFilePathRelationshipItem;
	}

	public void setDataSourceFilePathRelationshipItem(RelationshipItem item)
	{
		this.dataSourceFilePathRelationshipItem = item;
	}

	public RelationshipItem getRecipientsRelationshipItem()
	{
		return recipientsRelationshipItem;
	}

	public void setRecipientsRelationshipItem(RelationshipItem item)
	{
		this.recipientsRelationshipItem = item;
	}

	public Recipients getRecipients()
	{
		return recipients;
	}

	public void setRecipients(Recipients recipients)
	{
		this.recipients = recipients;
	}
}
