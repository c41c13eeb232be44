/*
 * Holds a DrawingML effect list with at most one effect of each of eight kinds. It reads the list
 * from an XML stream, deep-copies it and writes it back as an a:effectLst element. The reading
 * constructor walks the stream one event at a time and hands each recognized child element to the
 * matching effect class's constructor. It stops at the closing effectLst tag. Setters fill or
 * clear effects one by one, and toString writes whichever effects are present in a fixed order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class EffectList
{
	/**
	 * Each effect field stays null until its element is read or a setter fills it. clone and
	 * toString skip any null field.
	 */
	private BlurEffect blurEffect;
	private FillOverlayEffect fillOverlayEffect;
	private GlowEffect glowEffect;
	private InnerShadowEffect innerShadowEffect;
	private OuterShadowEffect outerShadowEffect;
	private PresetShadow presetShadow;
	private ReflectionEffect reflectionEffect;
	private SoftEdgeEffect softEdgeEffect;

	/**
	 * Builds an empty list with every effect null. clone starts its copy from this, and toString
	 * on it gives <a:effectLst></a:effectLst>.
	 */
	public EffectList()
    {

    }
	
	/**
	 * Parses from the reader's current event onward. It returns only once the stream sits on the
	 * matching effectLst end element.
	 */
	public EffectList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readEffects(reader);
	}
	
	/**
	 * Each pass tests the current event against the eight child names in the DrawingML main
	 * namespace, then tests for the effectLst end tag, and only then advances one event.
	 * isStartElement is tested first, so name lookups run only on start elements, and the null
	 * checks keep equals from running on a missing name or namespace. Elements with other names or
	 * namespaces are passed over. If a kind appears twice, the later one replaces the earlier.
	 */
	private void readEffects(InternalXMLStreamReader reader) throws XMLStreamException
	{
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The effect constructor shares this reader, so any events it consumes are not
				// seen again by this loop.
				blurEffect = new BlurEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				fillOverlayEffect = new FillOverlayEffect(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				glowEffect = new GlowEffect(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				innerShadowEffect = new InnerShadowEffect(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outerShadowEffect = new OuterShadowEffect(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				presetShadow = new PresetShadow(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				reflectionEffect = new ReflectionEffect(reader);
			}	
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				softEdgeEffect = new SoftEdgeEffect(reader);
			}				
			
			// This check runs in the same pass as the child tests and breaks before next(), so the
			// reader is left on the end tag itself.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
    /**
     * Each present effect is copied through its own clone method rather than by sharing the
     * reference. Absent effects stay null in the copy.
     */
    public EffectList clone()
    {
    	EffectList copy = new EffectList();
    	
    	if(this.blurEffect != null)
    	{
    		copy.blurEffect = this.blurEffect.clone();
    	}
    	
    	if(this.fillOverlayEffect != null)
    	{
    		copy.fillOverlayEffect = this.fillOverlayEffect.clone();
    	}
    	
    	if(this.glowEffect != null)
    	{
    		copy.glowEffect = this.glowEffect.clone();
    	}
    	
    	if(this.innerShadowEffect != null)
    	{
    		copy.innerShadowEffect = this.innerShadowEffect.clone();
    	}
    	
    	if(this.outerShadowEffect != null)
    	{
    		copy.outerShadowEffect = this.outerShadowEffect.clone();
    	}
    	
    	if(this.presetShadow != null)
    	{
    		copy.presetShadow = this.presetShadow.clone();
    	}
    	
    	if(this.reflectionEffect != null)
    	{
    		copy.reflectionEffect = this.reflectionEffect.clone();
    	}
    	
    	if(this.softEdgeEffect != null)
    	{
    		copy.softEdgeEffect = this.softEdgeEffect.clone();
    	}
    	
		return copy;
    }
	
    /**
     * Effects are written in a fixed order, whatever order they had in the input: blur,
     * fillOverlay, glow, innerShdw, outerShdw, prstShdw, reflection, softEdge. For a list holding
     * only a glow and a soft edge, the result is the opening tag, then the glow's text, then the
     * soft edge's text, then the closing tag.
     */
    public String toString()
    {
    	String outputString = "<a:effectLst>";

    	if(blurEffect != null)
    	{
    		// Blur comes first, so rebuilding from the opening tag here gives the same text that
    		// appending would.
    		outputString = "<a:effectLst>" + blurEffect.toString();
    	}    	
    	if(fillOverlayEffect != null)
    	{
    		outputString += fillOverlayEffect.toString();
    	}    	
    	if(glowEffect != null)
    	{
    		outputString += glowEffect.toString();
    	}    	
    	if(innerShadowEffect != null)
    	{
    		outputString += innerShadowEffect.toString();
    	}    	
    	if(outerShadowEffect != null)
    	{
    		outputString += outerShadowEffect.toString();
    	}    	
    	if(presetShadow != null)
    	{
    		outputString += presetShadow.toString();
    	}    	
    	if(reflectionEffect != null)
    	{
    		outputString += reflectionEffect.toString();
    	}    	
    	if(softEdgeEffect != null)
    	{
    		outputString += softEdgeEffect.toString();
    	}
    	
    	outputString += "</a:effectLst>";
    	
    	return outputString;
    }
    
    /**
	 * Returns information for the blur effect 
	 */
	public BlurEffect getBlurEffect()
	{
		// Returns the stored object itself, not a copy.
		return this.blurEffect;
	}

	/**
	 * Sets information for the blur effect   
	 */	
	public void setBlurEffect(BlurEffect blurEffect)
	{
		// Passing null clears the blur effect, so clone leaves it null and toString omits it.
		this.blurEffect = blurEffect;
	}
		
	/**
	 * Returns information for the fill overlay effect 
	 */
	public FillOverlayEffect getFillOverlayEffect()
	{
		return this.fillOverlayEffect;
	}

	/**
	 * Sets information for the fill overlay effect   
	 */	
	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect)
	{
		this.fillOverlayEffect = fillOverlayEffect;
	}

	/**
	 * Returns information for the glow effect 
	 */
	public GlowEffect getGlowEffect()
	{
		return this.glowEffect;
	}

	/**
	 * Sets information for the glow effect   
	 */	
	public void setGlowEffect(GlowEffect glowEffect)
	{
		this.glowEffect = glowEffect;
	}
	
	/**
	 * Returns information for the inner shadow effect 
	 */
	public InnerShadowEffect getInnerShadowEffect()
	{
		return this.innerShadowEffect;
	}

	/**
	 * Sets information for the inner shadow effect   
	 */	
	public void setInnerShadowEffect(InnerShadowEffect innerShadowEffect)
	{
		this.innerShadowEffect = innerShadowEffect;
	}
	
	/**
	 * Returns information for the outer shadow effect 
	 */
	public OuterShadowEffect getOuterShadowEffect()
	{
		return this.outerShadowEffect;
	}

	/**
	 * Sets information for the outer shadow effect   
	 */	
	public void setOuterShadowEffect(OuterShadowEffect outerShadowEffect)
	{
		this.outerShadowEffect = outerShadowEffect;
	}
	
	/**
	 * Returns information for the preset shadow effect 
	 */
	public PresetShadow getPresetShadow()
	{
		return this.presetShadow;
	}

	/**
	 * Sets information for the preset shadow effect   
	 */	
	public void setPresetShadow(PresetShadow presetShadow)
	{
		this.presetShadow = presetShadow;
	}
	
	/**
	 * Returns information for the reflection effect 
	 */
	public ReflectionEffect getReflectionEffect()
	{
		return this.reflectionEffect;
	}

	/**
	 * Sets information for the reflection effect   
	 */	
	public void setReflectionEffect(ReflectionEffect reflectionEffect)
	{
		this.reflectionEffect = reflectionEffect;
	}
	
	/**
	 * Returns information for the soft edge effect 
	 */
	public SoftEdgeEffect getSoftEdgeEffect()
	{
		return this.softEdgeEffect;
	}

	/**
	 * Sets information for the soft edge effect   
	 */	
	public void setSoftEdgeEffect(SoftEdgeEffect softEdgeEffect)
	{
		this.softEdgeEffect = softEdgeEffect;
	}
}
