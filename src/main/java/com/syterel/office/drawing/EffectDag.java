/*
 * Holds one DrawingML effectDag element as a set of optional child effects, read from an XML
 * stream and written back as markup. The reading constructor records the name and type attributes.
 * It then walks the stream, handing each recognised child element in the DrawingML main namespace
 * to that type's own reader-based constructor and storing the result in one field per element
 * kind. Three children (alphaCeiling, alphaFloor, grayscl) are kept only as presence flags, and
 * the effect child keeps only its ref string. clone builds a copy whose children come from each
 * child's own clone, and toString emits the stored state with the a: prefix in a fixed child order
 * that does not depend on the order read.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Each child kind has exactly one slot, so if a child element appears twice, only the last one
 * read is kept. A null slot or a false flag means the element is absent, and toString then leaves
 * it out.
 */
public class EffectDag
{
	private AlphaBiLevelEffect alphaBiLevelEffect;
	/**
	 * True once an alphaCeiling element has been read. Nothing inside that element is stored, and
	 * it is written back as an empty tag.
	 */
	private boolean alphaCeilingEffect;
	/**
	 * Presence flag for alphaFloor, handled the same way as alphaCeiling.
	 */
	private boolean alphaFloorEffect;
	private AlphaInverseEffect alphaInverseEffect;
	private AlphaModulateEffect alphaModulateEffect;
	private AlphaModulateFixedEffect alphaModulateFixedEffect;
	private AlphaInsetOutsetEffect alphaInsetOutsetEffect;
	private AlphaReplaceEffect alphaReplaceEffect;
	private BiLevelEffect biLevelEffect;
	private BlendEffect blendEffect;
	private BlurEffect blurEffect;
	private ColorChangeEffect colorChangeEffect;
	private SolidColorReplacement solidColorReplacement;
	/**
	 * Parsed object for the cont element. Unlike the other children, toString writes it
	 * immediately after the opening tag.
	 */
	private EffectContainer container;
	private DuotoneEffect duotoneEffect;
	/**
	 * Value of the ref attribute of an effect element, written second after the container. Null
	 * means no effect element is written.
	 */
	private String effectReference;
	private FillEffect fillEffect;
	private FillOverlayEffect fillOverlayEffect;
	private GlowEffect glowEffect;
	/**
	 * Presence flag for grayscl, written back as an empty tag.
	 */
	private boolean grayScaleEffect;
	private HslEffect hslEffect;
	private InnerShadowEffect innerShadowEffect;
	private LuminanceEffect luminanceEffect;
	private OuterShadowEffect outerShadowEffect;
	private PresetShadow presetShadow;
	private ReflectionEffect reflectionEffect;
	private RelativeOffsetEffect relativeOffsetEffect;
	private SoftEdgeEffect softEdgeEffect;
	private TintEffect tintEffect;
	private TransformEffect transformEffect;
	
	/**
	 * Value of the name attribute. When it is null, toString writes no name attribute.
	 */
	private String name;
	/**
	 * Starts at NONE, which toString treats as no type attribute. readContent replaces it only
	 * when the attribute has text.
	 */
	private EffectContainerType type = EffectContainerType.NONE;

	/**
	 * Leaves every slot empty and type at NONE. clone starts from this and fills the copy field by
	 * field.
	 */
	public EffectDag()
	{

	}	

	/**
	 * The reader must sit on the effectDag start tag, because readContent reads the attributes
	 * from the current event before it advances. On return, the reader is on the matching
	 * effectDag end tag.
	 */
	public EffectDag(InternalXMLStreamReader reader) throws XMLStreamException
    {
        readContent(reader);
    }

    /**
     * Reads the two attributes, then loops over stream events until an effectDag end tag in the
     * DrawingML namespace appears. Each pass tests the current event against the list of child
     * names. On a match, it builds the child object from the same shared reader; the end-tag test
     * and the trailing next() then act on whatever event that constructor left the reader on.
     */
    private void readContent(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // The returned value is stored as is. toString writes the name attribute only when this
        // field is non-null.
        name = reader.get().getAttributeValue(null, "name");

		String typeString = reader.get().getAttributeValue(null, "type");

		// An absent or empty type attribute leaves type at NONE. For example, type="" reads the
		// same as no attribute and is written back with no type.
		if (typeString != null && typeString.length() > 0)
		{
			type = DrawingEnumUtil.parseEffectContainerType(typeString);
		}

		// Moves past the effectDag start tag whose attributes were just read, so the loop begins
		// at the first event inside it.
		reader.get().next();

		// The loop has no exit other than the return on the effectDag end tag, or an exception
		// thrown by the reader.
		while (true)
		{
            // Each branch tests isStartElement first, so the local name and namespace are read
            // only on element events, and both are checked for null before equals is called.
            // Because the chain is else-if, at most one child is built per pass.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The child constructor reads from the shared reader and may advance it. A later
                // alphaBiLevel element would replace this object.
                alphaBiLevelEffect = new AlphaBiLevelEffect(reader);				
            }			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaCeiling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// Only presence is kept. Any attributes or content of alphaCeiling are not read
				// here.
				alphaCeilingEffect = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaFloor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				alphaFloorEffect = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// Like every object-valued branch, this overwrites any earlier alphaInv read in
				// the same DAG.
				alphaInverseEffect = new AlphaInverseEffect(reader);	
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                alphaModulateEffect = new AlphaModulateEffect(reader);            	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				alphaModulateFixedEffect = new AlphaModulateFixedEffect(reader);	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOutset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				alphaInsetOutsetEffect = new AlphaInsetOutsetEffect(reader);	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				alphaReplaceEffect = new AlphaReplaceEffect(reader);    
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("biLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {				
                biLevelEffect = new BiLevelEffect(reader);            
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blend") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                blendEffect = new BlendEffect(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                blurEffect = new BlurEffect(reader);            	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrChange") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				colorChangeEffect = new ColorChangeEffect(reader);	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				solidColorReplacement = new SolidColorReplacement(reader);	
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// A cont child is parsed like the others, but on output it moves ahead of every
				// other child.
				container = new EffectContainer(reader);  
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				duotoneEffect = new DuotoneEffect(reader);  
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// The reference is read from the ref attribute of effect. The reader stays on its start
				// tag, and the next() call at the bottom of the loop then moves past it.
				effectReference = reader.get().getAttributeValue(null, "ref"); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				fillEffect = new FillEffect(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				fillOverlayEffect = new FillOverlayEffect(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				glowEffect = new GlowEffect(reader);              
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grayscl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// grayscl is recorded only as a flag, the same as alphaCeiling and alphaFloor.
				grayScaleEffect = true;
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				hslEffect = new HslEffect(reader);  
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				 innerShadowEffect = new InnerShadowEffect(reader); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				luminanceEffect = new LuminanceEffect(reader); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				 outerShadowEffect = new OuterShadowEffect(reader); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				 presetShadow = new PresetShadow(reader); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				 reflectionEffect = new ReflectionEffect(reader); 
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				relativeOffsetEffect = new RelativeOffsetEffect(reader);  
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				softEdgeEffect = new SoftEdgeEffect(reader);              
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				tintEffect = new TintEffect(reader);	
            }			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// xfrm is the last name checked. An element matching none of the names is simply
				// passed by the next() below.
				transformEffect = new TransformEffect(reader);
            }

            // This runs after the chain on every pass, including passes where a child was just
            // built. Any end tag with a different name, such as a child's own end tag, falls
            // through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Returns with the reader still on the effectDag end tag; moving past it is left
                // to the caller.
                return;
            }

            // Advances by one event. Unlisted elements, text and whitespace are all passed this
            // way, one event at a time. Matching does not check depth, so a listed element name
            // met inside an unlisted element is parsed as a child too.
            reader.get().next();
        }
    }

	/**
	 * Each non-null child is copied through its own clone, so the copy holds the objects those
	 * calls return rather than the originals held here. Flags, the enum and the strings are
	 * assigned directly, which is enough because they are primitives, enum constants or immutable.
	 */
	public EffectDag clone()
	{
		// Because the copy starts empty, any child that is null here stays null in the copy, and
		// type starts at NONE until it is overwritten below.
		EffectDag d = new EffectDag();

		if (alphaBiLevelEffect != null)
		{
			d.alphaBiLevelEffect = alphaBiLevelEffect.clone();
		}

		// The boolean flags are copied by value and need no null check.
		d.alphaCeilingEffect = alphaCeilingEffect;

		d.alphaFloorEffect = alphaFloorEffect;

		if (alphaInverseEffect != null)
		{
			d.alphaInverseEffect = alphaInverseEffect.clone();
		}

		if (alphaModulateEffect != null)
		{
			d.alphaModulateEffect = alphaModulateEffect.clone();
		}

		if (alphaModulateFixedEffect != null)
		{
			d.alphaModulateFixedEffect = alphaModulateFixedEffect.clone();
		}

		if (alphaInsetOutsetEffect != null)
		{
			d.alphaInsetOutsetEffect = alphaInsetOutsetEffect.clone();
		}

		if (alphaReplaceEffect != null)
		{
			d.alphaReplaceEffect = alphaReplaceEffect.clone();
		}

		if (biLevelEffect != null)
		{
			d.biLevelEffect = biLevelEffect.clone();
		}

		if (blendEffect != null)
		{
			d.blendEffect = blendEffect.clone();
		}

		if (blurEffect != null)
		{
			d.blurEffect = blurEffect.clone();
		}

		if (colorChangeEffect != null)
		{
			d.colorChangeEffect = colorChangeEffect.clone();
		}

		if (solidColorReplacement != null)
		{
			d.solidColorReplacement = solidColorReplacement.clone();
		}

		if (container != null)
		{
			// The container goes through its own clone like the effects, so the copy does not hold
			// this object's container.
			d.container = container.clone();
		}

		if (duotoneEffect != null)
		{
			d.duotoneEffect = duotoneEffect.clone();
		}

		// Strings are immutable, so sharing the reference is enough, here and for name below.
		d.effectReference = effectReference;

		if (fillEffect != null)
		{
			d.fillEffect = fillEffect.clone();
		}

		if (fillOverlayEffect != null)
		{
			d.fillOverlayEffect = fillOverlayEffect.clone();
		}

		if (glowEffect != null)
		{
			d.glowEffect = glowEffect.clone();
		}

		d.grayScaleEffect = grayScaleEffect;

		if (hslEffect != null)
		{
			d.hslEffect = hslEffect.clone();
		}

		if (innerShadowEffect != null)
		{
			d.innerShadowEffect = innerShadowEffect.clone();
		}

		if (luminanceEffect != null)
		{
			d.luminanceEffect = luminanceEffect.clone();
		}

		if (outerShadowEffect != null)
		{
			d.outerShadowEffect = outerShadowEffect.clone();
		}

		if (presetShadow != null)
		{
			d.presetShadow = presetShadow.clone();
		}

		if (reflectionEffect != null)
		{
			d.reflectionEffect = reflectionEffect.clone();
		}

		if (relativeOffsetEffect != null)
		{
			d.relativeOffsetEffect = relativeOffsetEffect.clone();
		}

		if (softEdgeEffect != null)
		{
			d.softEdgeEffect = softEdgeEffect.clone();
		}

		if (tintEffect != null)
		{
			d.tintEffect = tintEffect.clone();
		}

		if (transformEffect != null)
		{
			d.transformEffect = transformEffect.clone();
		}

		d.name = name;
		// type is assigned last, replacing the NONE set by the empty constructor.
		d.type = type;

		return d;
	}

	/**
	 * Builds the effectDag markup by concatenating each present child's own toString in a fixed
	 * order: cont first, then the effect reference, then the remaining children in field
	 * declaration order from alphaBiLevel to xfrm. Read order is not kept, so a source with blur
	 * before cont writes cont first. With nothing set, the result is <a:effectDag></a:effectDag>.
	 */
	public String toString()
	{
		// Holds the type attribute text, leading space included. It stays empty when type is NONE,
		// so the tag then gets no type attribute.
		String s = "";

		if (type != EffectContainerType.NONE)
		{
			// In the opening tag, type always comes before name, whatever order the source used.
			s = " type=\"" + DrawingEnumUtil.formatEffectContainerType(type) + "\"";
		}

		String result;
		if (name != null)
		{
			// The name is passed through Util.encodeEscapeCharacters before going inside the
			// double quotes; the effect reference below is handled the same way.
			result = "<a:effectDag" + s + " name=\"" + Util.encodeEscapeCharacters(name) + "\">";
		}
		else
		{
			// With no name and type NONE, this yields the bare <a:effectDag> opening tag.
			result = "<a:effectDag" + s + ">";
		}

		if (container != null)
		{
			// The container is written ahead of the effect reference and all the effects.
			result += container.toString();
		}

		if (effectReference != null)
		{
			// The effect element is rebuilt from the stored ref alone, as a self-closing tag.
			result += "<a:effect ref=\"" + Util.encodeEscapeCharacters(effectReference) + "\" />";
		}

		if (alphaBiLevelEffect != null)
		{
			result += alphaBiLevelEffect.toString();
		}

		// Each true flag becomes an empty element, and a false flag writes nothing.
		if (alphaCeilingEffect)
		{
			result += "<a:alphaCeiling/>";
		}

		if (alphaFloorEffect)
		{
			result += "<a:alphaFloor/>";
		}

		if (alphaInverseEffect != null)
		{
			result += alphaInverseEffect.toString();
		}

		if (alphaModulateEffect != null)
		{
			result += alphaModulateEffect.toString();
		}

		if (alphaModulateFixedEffect != null)
		{
			result += alphaModulateFixedEffect.toString();
		}

		if (alphaInsetOutsetEffect != null)
		{
			result += alphaInsetOutsetEffect.toString();
		}

		if (alphaReplaceEffect != null)
		{
			result += alphaReplaceEffect.toString();
		}

		if (biLevelEffect != null)
		{
			result += biLevelEffect.toString();
		}

		if (blendEffect != null)
		{
			result += blendEffect.toString();
		}

		if (blurEffect != null)
		{
			result += blurEffect.toString();
		}

		if (colorChangeEffect != null)
		{
			result += colorChangeEffect.toString();
		}

		if (solidColorReplacement != null)
		{
			result += solidColorReplacement.toString();
		}

		if (duotoneEffect != null)
		{
			result += duotoneEffect.toString();
		}

		if (fillEffect != null)
		{
			result += fillEffect.toString();
		}

		if (fillOverlayEffect != null)
		{
			result += fillOverlayEffect.toString();
		}

		if (glowEffect != null)
		{
			result += glowEffect.toString();
		}

		if (grayScaleEffect)
		{
			// grayscl sits between glow and hsl in the output, matching its place among the
			// fields.
			result += "<a:grayscl/>";
		}

		if (hslEffect != null)
		{
			result += hslEffect.toString();
		}

		if (innerShadowEffect != null)
		{
			result += innerShadowEffect.toString();
		}

		if (luminanceEffect != null)
		{
			result += luminanceEffect.toString();
		}

		if (outerShadowEffect != null)
		{
			result += outerShadowEffect.toString();
		}

		if (presetShadow != null)
		{
			result += presetShadow.toString();
		}

		if (reflectionEffect != null)
		{
			result += reflectionEffect.toString();
		}

		if (relativeOffsetEffect != null)
		{
			result += relativeOffsetEffect.toString();
		}

		if (softEdgeEffect != null)
		{
			result += softEdgeEffect.toString();
		}

		if (tintEffect != null)
		{
			result += tintEffect.toString();
		}

		if (transformEffect != null)
		{
			result += transformEffect.toString();
		}

		// The closing tag is appended unconditionally, so an empty DAG still produces separate
		// opening and closing tags rather than a self-closing one.
		result += "</a:effectDag>";

		return result;
	}

	/**
	 * Getters return the stored object itself, so changes made through it show up in later
	 * toString output. A null result means the element is absent.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() 
	{
		return alphaBiLevelEffect;
	}

	/**
	 * Setters store the reference as given. Passing null removes the element from toString output
	 * and from later clones.
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) 
	{
		this.alphaBiLevelEffect = alphaBiLevelEffect;
	}

	public boolean isAlphaCeilingEffect() 
	{
		return alphaCeilingEffect;
	}

	/**
	 * Setting true makes toString write <a:alphaCeiling/>, and false omits it.
	 */
	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) 
	{
		this.alphaCeilingEffect = alphaCeilingEffect;
	}

	public boolean isAlphaFloorEffect() 
	{
		return alphaFloorEffect;
	}

	public void setAlphaFloorEffect(boolean alphaFloorEffect) 
	{
		this.alphaFloorEffect = alphaFloorEffect;
	}

	public AlphaInverseEffect getAlphaInverseEffect() 
	{
		return alphaInverseEffect;
	}

	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) 
	{
		this.alphaInverseEffect = alphaInverseEffect;
	}

	public AlphaModulateEffect getAlphaModulateEffect() 
	{
		return alphaModulateEffect;
	}

	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) 
	{
		this.alphaModulateEffect = alphaModulateEffect;
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() 
	{
		return alphaModulateFixedEffect;
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) 
	{
		this.alphaModulateFixedEffect = alphaModulateFixedEffect;
	}

	public AlphaInsetOutsetEffect getAlphaInsetOutsetEffect() 
	{
		return alphaInsetOutsetEffect;
	}

	public void setAlphaInsetOutsetEffect(AlphaInsetOutsetEffect alphaInsetOutsetEffect) 
	{
		this.alphaInsetOutsetEffect = alphaInsetOutsetEffect;
	}

	public AlphaReplaceEffect getAlphaReplaceEffect() 
	{
		return alphaReplaceEffect;
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) 
	{
		this.alphaReplaceEffect = alphaReplaceEffect;
	}

	public BiLevelEffect getBiLevelEffect()
	{
		return biLevelEffect;
	}

	public void setBiLevelEffect(BiLevelEffect biLevelEffect)
	{
		this.biLevelEffect = biLevelEffect;
	}

	public BlendEffect getBlendEffect()
	{
		return blendEffect;
	}

	public void setBlendEffect(BlendEffect blendEffect)
	{
		this.blendEffect = blendEffect;
	}

	public BlurEffect getBlurEffect() 
	{
		return blurEffect;
	}

	public void setBlurEffect(BlurEffect blurEffect) 
	{
		this.blurEffect = blurEffect;
	}

	public ColorChangeEffect getColorChangeEffect() 
	{
		return colorChangeEffect;
	}

	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) 
	{
		this.colorChangeEffect = colorChangeEffect;
	}

	public SolidColorReplacement getSolidColorReplacement() 
	{
		return solidColorReplacement;
	}

	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) 
	{
		this.solidColorReplacement = solidColorReplacement;
	}

	public EffectContainer getContainer() 
	{
		return container;
	}

	/**
	 * The container set here is written first among the children, and clone copies it through its
	 * own clone.
	 */
	public void setContainer(EffectContainer container) 
	{
		this.container = container;
	}

	public DuotoneEffect getDuotoneEffect() 
	{
		return duotoneEffect;
	}

	public void setDuotoneEffect(DuotoneEffect duotoneEffect) 
	{
		this.duotoneEffect = duotoneEffect;
	}

	public String getEffectReference() 
	{
		return effectReference;
	}

	/**
	 * A null reference drops the <a:effect> element from the output. Any other value becomes its
	 * ref attribute after escaping.
	 */
	public void setEffectReference(String effectReference) 
	{
		this.effectReference = effectReference;
	}

	public FillEffect getFillEffect() 
	{
		return fillEffect;
	}

	public void setFillEffect(FillEffect fillEffect) 
	{
		this.fillEffect = fillEffect;
	}

	public FillOverlayEffect getFillOverlayEffect() 
	{
		return fillOverlayEffect;
	}

	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) 
	{
		this.fillOverlayEffect = fillOverlayEffect;
	}

	public GlowEffect getGlowEffect() 
	{
		return glowEffect;
	}

	public void setGlowEffect(GlowEffect glowEffect) 
	{
		this.glowEffect = glowEffect;
	}

	public boolean isGrayScaleEffect() 
	{
		return grayScaleEffect;
	}

	/**
	 * Setting true makes toString write <a:grayscl/> between the glow and hsl output.
	 */
	public void setGrayScaleEffect(boolean grayScaleEffect) 
	{
		this.grayScaleEffect = grayScaleEffect;
	}

	public InnerShadowEffect getInnerShadowEffect()
	{
		return innerShadowEffect;
	}

	public void setInnerShadowEffect(InnerShadowEffect innerShadowEffect)
	{
		this.innerShadowEffect = innerShadowEffect;
	}

	public LuminanceEffect getLuminanceEffect() 
	{
		return luminanceEffect;
	}

	public void setLuminanceEffect(LuminanceEffect luminanceEffect) 
	{
		this.luminanceEffect = luminanceEffect;
	}

	public OuterShadowEffect getOuterShadowEffect()
	{
		return outerShadowEffect;
	}

	public void setOuterShadowEffect(OuterShadowEffect outerShadowEffect)
	{
		this.outerShadowEffect = outerShadowEffect;
	}

	public PresetShadow getPresetShadow() 
	{
		return presetShadow;
	}

	public void setPresetShadow(PresetShadow presetShadow) 
	{
		this.presetShadow = presetShadow;
	}

	public ReflectionEffect getReflectionEffect()
	{
		return reflectionEffect;
	}

	public void setReflectionEffect(ReflectionEffect reflectionEffect)
	{
		this.reflectionEffect = reflectionEffect;
	}

	public RelativeOffsetEffect getRelativeOffsetEffect() 
	{
		return relativeOffsetEffect;
	}

	public void setRelativeOffsetEffect(RelativeOffsetEffect relativeOffsetEffect) 
	{
		this.relativeOffsetEffect = relativeOffsetEffect;
	}

	public SoftEdgeEffect getSoftEdgeEffect()
	{
		return softEdgeEffect;
	}

	public void setSoftEdgeEffect(SoftEdgeEffect softEdgeEffect)
	{
		this.softEdgeEffect = softEdgeEffect;
	}

	public TintEffect getTintEffect()
	{
		return tintEffect;
	}

	public void setTintEffect(TintEffect tintEffect)
	{
		this.tintEffect = tintEffect;
	}

	public TransformEffect getTransformEffect() 
	{
		return transformEffect;
	}

	/**
	 * The transform is the last child written before the closing tag.
	 */
	public void setTransformEffect(TransformEffect transformEffect) 
	{
		this.transformEffect = transformEffect;
	}

	public String getName() 
	{
		return name;
	}

	/**
	 * A null name omits the name attribute from the output.
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	public EffectContainerType getType() 
	{
		return type;
	}

	/**
	 * NONE omits the type attribute from the output. Any other value is formatted by
	 * DrawingEnumUtil and written before the name.
	 */
	public void setType(EffectContainerType type) 
	{
		this.type = type;
	}
}
