/*
 * Holds one DrawingML effect container: its name, its type, the effects inside it (each in its own
 * field) and an optional nested container. The package constructor parses a cont element from an
 * InternalXMLStreamReader that must sit on that element's start tag. It fills fields from the
 * child elements it recognises until it reaches the matching end tag. clone copies the tree, and
 * toString writes it back out as an a:cont element whose children come in a fixed order. The
 * getters and setters read and replace the same fields that parsing, cloning and writing use.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.xml.stream.XMLStreamException;

/**
 * Each effect field is null when that effect is absent, or false for the three flag effects.
 * toString emits only the present ones, so an empty instance prints as <a:cont></a:cont>.
 */
public class EffectContainer {

	/**
	 * There is one field per child effect kind. When the same child appears more than once while
	 * parsing, the later one replaces the earlier, so only the last is kept.
	 */
	private AlphaBiLevelEffect alphaBiLevel;
	/**
	 * alphaCeiling, alphaFloor and grayScale carry no data of their own. Parsing sets each to true
	 * when its child element is seen, and toString writes each as an empty element.
	 */
	private boolean alphaCeiling;
	private boolean alphaFloor;
	private AlphaInverseEffect alphaInverse;
	private AlphaModulateEffect alphaModulate;
	private AlphaModulateFixedEffect alphaModulateFixed;
	private AlphaInsetOutsetEffect alphaInsetOutset;
	private AlphaReplaceEffect alphaReplace;
	private BiLevelEffect biLevel;
	private BlendEffect blend;
	private BlurEffect blur;
	private ColorChangeEffect colorChange;
	private SolidColorReplacement solidColorReplacement;
	/**
	 * The nested container is parsed, cloned and written recursively. The chain of nested
	 * containers must therefore end in null and must not lead back to this object, or those calls
	 * would not terminate.
	 */
	private EffectContainer container;
	private DuotoneEffect duotone;
	/**
	 * Taken from the ref attribute of an effect child and written back as an empty a:effect
	 * element; null means no reference.
	 */
	private String effectReference;
	private FillEffect fill;
	private FillOverlayEffect fillOverlay;
	private GlowEffect glow;
	private boolean grayScale;
	/**
	 * hsl has no getter or setter here; it is filled only by parsing and passes through clone and
	 * toString.
	 */
	private HslEffect hsl;
	private InnerShadowEffect innerShadow;
	private LuminanceEffect luminance;
	private OuterShadowEffect outerShadow;
	private PresetShadow presetShadow;
	private ReflectionEffect reflection;
	private RelativeOffsetEffect relativeOffset;
	private SoftEdgeEffect softEdge;
	private TintEffect tint;
	private TransformEffect transform;

	/**
	 * Null when the name attribute is absent, in which case toString leaves the attribute out.
	 */
	private String name;
	/**
	 * The constructors never leave this null. NONE stands for "no type attribute" and makes
	 * toString omit it.
	 */
	private EffectContainerType type;

	/**
	 * Builds an empty container for code that fills it through the setters; with nothing set,
	 * toString gives <a:cont></a:cont>.
	 */
	public EffectContainer() {
		type = EffectContainerType.NONE;
	}

	/**
	 * The reader must be on the start tag of a cont element, because the attributes are read from
	 * the current event; on return it sits on that element's end tag. type is set to NONE first so
	 * that a missing or empty type attribute leaves it there.
	 */
	EffectContainer(InternalXMLStreamReader reader) throws XMLStreamException {
		type = EffectContainerType.NONE;
		readContent(reader);
	}

	private void readContent(InternalXMLStreamReader reader) throws XMLStreamException {
		// Both attributes are read first, while the reader still sits on the cont start tag, since
		// getAttributeValue reads from the current event and the next() below moves off it.
		name = reader.get().getAttributeValue(null, "name");

		String typeString = reader.get().getAttributeValue(null, "type");

		// An empty string is treated like an absent attribute rather than being handed to the
		// parser, so type="" keeps NONE.
		if (typeString != null && typeString.length() > 0) {
			type = DrawingEnumUtil.parseEffectContainerType(typeString);
		}

		// Moving off the start tag is required before the loop; otherwise the first pass would see
		// the cont start tag again and parse it as a nested container.
		reader.get().next();

		// Each pass looks at the current event and hands a recognised DrawingML child to its
		// class's constructor along with the same reader. It then checks for the closing cont tag
		// and advances one event. Text, child end tags and unrecognised elements match no branch
		// and are stepped over. Children inside an unrecognised element still go through the same
		// checks, since it is not skipped as a whole.
		while (true) {
			// Every branch requires a start element whose local name and namespace URI both match.
			// Both are null-checked first so equals is never called on null, and a child with the
			// right name in any other namespace is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaBiLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaBiLevel = new AlphaBiLevelEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaCeiling") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaCeiling = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaFloor") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaFloor = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaInv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaInverse = new AlphaInverseEffect(reader);			
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaModulate = new AlphaModulateEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaModFix") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaModulateFixed = new AlphaModulateFixedEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOutset") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaInsetOutset = new AlphaInsetOutsetEffect(reader);	
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				alphaReplace = new AlphaReplaceEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("biLevel") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				biLevel = new BiLevelEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blend") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				blend = new BlendEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blur") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				blur = new BlurEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrChange") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChange = new ColorChangeEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrRepl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidColorReplacement = new SolidColorReplacement(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The nested readContent returns while the reader is on the nested container's own
				// cont end tag. If control fell through to the end check below, that tag would be
				// taken as this container's end and parsing would stop early, so this branch steps
				// past it itself.
				container = new EffectContainer(reader);
				// Steps past the nested end tag and checks the next event at the top of the loop.
				reader.get().next();
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("duotone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				duotone = new DuotoneEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The reference is read from the ref attribute of this start tag. The loop's
				// next() then moves on, and the element's end tag passes through without effect.
				effectReference = reader.get().getAttributeValue(null, "ref");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				fill = new FillEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillOverlay") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				fillOverlay = new FillOverlayEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glow") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				glow = new GlowEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grayscl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				grayScale = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hsl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				hsl = new HslEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("innerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				innerShadow = new InnerShadowEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				luminance = new LuminanceEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("outerShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				outerShadow = new OuterShadowEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstShdw") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				presetShadow = new PresetShadow(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("reflection") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				reflection = new ReflectionEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("relOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				relativeOffset = new RelativeOffsetEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("softEdge") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				softEdge = new SoftEdgeEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tint = new TintEffect(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				transform = new TransformEffect(reader);
			}

			// This check is only reached for events that did not come from a nested cont, so a
			// matching end tag here is this container's own. Breaking before next() leaves the
			// reader on it, which is what the cont branch of an enclosing parser expects before it
			// advances.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Starts from a new empty container and fills it field by field. Each non-null effect gets its
	 * own clone(), and the nested container is cloned recursively, so the copy holds no effect
	 * object from the original.
	 */
	public EffectContainer clone() {
		EffectContainer copy = new EffectContainer();

		if (alphaBiLevel != null) {
			copy.alphaBiLevel = alphaBiLevel.clone();
		}

		// The flag effects are plain booleans, so copying the values is enough.
		copy.alphaCeiling = alphaCeiling;
		copy.alphaFloor = alphaFloor;

		if (alphaInverse != null) {
			copy.alphaInverse = alphaInverse.clone();
		}

		if (alphaModulate != null) {
			copy.alphaModulate = alphaModulate.clone();
		}

		if (alphaModulateFixed != null) {
			copy.alphaModulateFixed = alphaModulateFixed.clone();
		}

		if (alphaInsetOutset != null) {
			copy.alphaInsetOutset = alphaInsetOutset.clone();
		}

		if (alphaReplace != null) {
			copy.alphaReplace = alphaReplace.clone();
		}

		if (biLevel != null) {
			copy.biLevel = biLevel.clone();
		}

		if (blend != null) {
			copy.blend = blend.clone();
		}

		if (blur != null) {
			copy.blur = blur.clone();
		}

		if (colorChange != null) {
			copy.colorChange = colorChange.clone();
		}

		if (solidColorReplacement != null) {
			copy.solidColorReplacement = solidColorReplacement.clone();
		}

		if (container != null) {
			copy.container = container.clone();
		}

		if (duotone != null) {
			copy.duotone = duotone.clone();
		}

		// The String is shared rather than cloned, which is harmless because Strings are
		// immutable.
		copy.effectReference = effectReference;

		if (fill != null) {
			copy.fill = fill.clone();
		}

		if (fillOverlay != null) {
			copy.fillOverlay = fillOverlay.clone();
		}

		if (glow != null) {
			copy.glow = glow.clone();
		}

		copy.grayScale = grayScale;

		if (hsl != null) {
			copy.hsl = hsl.clone();
		}

		if (innerShadow != null) {
			copy.innerShadow = innerShadow.clone();
		}

		if (luminance != null) {
			copy.luminance = luminance.clone();
		}

		if (outerShadow != null) {
			copy.outerShadow = outerShadow.clone();
		}

		if (presetShadow != null) {
			copy.presetShadow = presetShadow.clone();
		}

		if (reflection != null) {
			copy.reflection = reflection.clone();
		}

		if (relativeOffset != null) {
			copy.relativeOffset = relativeOffset.clone();
		}

		if (softEdge != null) {
			copy.softEdge = softEdge.clone();
		}

		if (tint != null) {
			copy.tint = tint.clone();
		}

		if (transform != null) {
			copy.transform = transform.clone();
		}

		copy.name = name;
		// The enum constant is shared; it is set last, overwriting the NONE given by the public
		// constructor.
		copy.type = type;

		return copy;
	}

	/**
	 * Produces XML using the a: prefix, which is not declared in this output, so the text only
	 * parses inside an element that binds that prefix. Children come in a fixed order that need
	 * not match the order they were read in: the nested container first, then the effect
	 * reference, then the other effects. Example: type NONE, name null and only grayScale true
	 * gives <a:cont><a:grayscl/></a:cont>.
	 */
	public String toString() {
		String attributes = "";
		// NONE is the only type left out; any other value is formatted back to its attribute text.
		if (type != EffectContainerType.NONE) {
			attributes = " type=\"" + DrawingEnumUtil.formatEffectContainerType(type) + "\"";
		}

		// The name is escaped through Util.encodeEscapeCharacters before it goes inside the
		// quotes. An empty name still yields name="", since only null is left out.
		if (name != null) {
			attributes = attributes + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		String str = "<a:cont" + attributes + ">";

		// Recursive call; each nesting level adds its own a:cont start and end tags inside this
		// one.
		if (container != null) {
			str += container.toString();
		}

		// Escaped the same way as the name and written as a self-closing effect element carrying
		// only the ref attribute.
		if (effectReference != null) {
			str += "<a:effect ref=\"" + Util.encodeEscapeCharacters(effectReference) + "\" />";
		}

		if (alphaBiLevel != null) {
			str += alphaBiLevel.toString();
		}

		// Flag effects are written only when true, matching parsing, which sets them only when the
		// element is seen.
		if (alphaCeiling) {
			str += "<a:alphaCeiling/>";
		}

		if (alphaFloor) {
			str += "<a:alphaFloor/>";
		}

		if (alphaInverse != null) {
			str += alphaInverse.toString();
		}

		if (alphaModulate != null) {
			str += alphaModulate.toString();
		}

		if (alphaModulateFixed != null) {
			str += alphaModulateFixed.toString();
		}

		if (alphaInsetOutset != null) {
			str += alphaInsetOutset.toString();
		}

		if (alphaReplace != null) {
			str += alphaReplace.toString();
		}

		if (biLevel != null) {
			str += biLevel.toString();
		}

		if (blend != null) {
			str += blend.toString();
		}

		if (blur != null) {
			str += blur.toString();
		}

		if (colorChange != null) {
			str += colorChange.toString();
		}

		if (solidColorReplacement != null) {
			str += solidColorReplacement.toString();
		}

		if (duotone != null) {
			str += duotone.toString();
		}

		if (fill != null) {
			str += fill.toString();
		}

		if (fillOverlay != null) {
			str += fillOverlay.toString();
		}

		if (glow != null) {
			str += glow.toString();
		}

		if (grayScale) {
			str += "<a:grayscl/>";
		}

		if (hsl != null) {
			str += hsl.toString();
		}

		if (innerShadow != null) {
			str += innerShadow.toString();
		}

		if (luminance != null) {
			str += luminance.toString();
		}

		if (outerShadow != null) {
			str += outerShadow.toString();
		}

		if (presetShadow != null) {
			str += presetShadow.toString();
		}

		if (reflection != null) {
			str += reflection.toString();
		}

		if (relativeOffset != null) {
			str += relativeOffset.toString();
		}

		if (softEdge != null) {
			str += softEdge.toString();
		}

		if (tint != null) {
			str += tint.toString();
		}

		if (transform != null) {
			str += transform.toString();
		}

		// The closing tag is always written, even when no child was added, so the output is never
		// a self-closing cont.
		str += "</a:cont>";

		return str;
	}

	/**
	 * Getters return the stored object itself, not a copy, so changes made through it show up in
	 * this container and in its toString output.
	 */
	public AlphaBiLevelEffect getAlphaBiLevelEffect() {
		return alphaBiLevel;
	}

	/**
	 * Setters store the given reference as is. Passing null removes that effect from the output,
	 * and the caller keeps sharing the object unless it passes a clone.
	 */
	public void setAlphaBiLevelEffect(AlphaBiLevelEffect alphaBiLevelEffect) {
		this.alphaBiLevel = alphaBiLevelEffect;
	}

	/**
	 * True makes toString write <a:alphaCeiling/>; false writes nothing for it.
	 */
	public boolean isAlphaCeilingEffect() {
		return alphaCeiling;
	}

	public void setAlphaCeilingEffect(boolean alphaCeilingEffect) {
		this.alphaCeiling = alphaCeilingEffect;
	}

	public boolean isAlphaFloorEffect() {
		return alphaFloor;
	}

	public void setAlphaFloorEffect(boolean alphaFloorEffect) {
		this.alphaFloor = alphaFloorEffect;
	}

	public AlphaInverseEffect getAlphaInverseEffect() {
		return alphaInverse;
	}

	public void setAlphaInverseEffect(AlphaInverseEffect alphaInverseEffect) {
		this.alphaInverse = alphaInverseEffect;
	}

	public AlphaModulateEffect getAlphaModulateEffect() {
		return alphaModulate;
	}

	public void setAlphaModulateEffect(AlphaModulateEffect alphaModulateEffect) {
		this.alphaModulate = alphaModulateEffect;
	}

	public AlphaModulateFixedEffect getAlphaModulateFixedEffect() {
		return alphaModulateFixed;
	}

	public void setAlphaModulateFixedEffect(AlphaModulateFixedEffect alphaModulateFixedEffect) {
		this.alphaModulateFixed = alphaModulateFixedEffect;
	}

	public AlphaInsetOutsetEffect getAlphaInsetOutsetEffect() {
		return alphaInsetOutset;
	}

	public void setAlphaInsetOutsetEffect(AlphaInsetOutsetEffect alphaInsetOutsetEffect) {
		this.alphaInsetOutset = alphaInsetOutsetEffect;
	}

	public AlphaReplaceEffect getAlphaReplaceEffect() {
		return alphaReplace;
	}

	public void setAlphaReplaceEffect(AlphaReplaceEffect alphaReplaceEffect) {
		this.alphaReplace = alphaReplaceEffect;
	}

	public BiLevelEffect getBiLevelEffect() {
		return biLevel;
	}

	public void setBiLevelEffect(BiLevelEffect biLevelEffect) {
		this.biLevel = biLevelEffect;
	}

	public BlendEffect getBlendEffect() {
		return blend;
	}

	public void setBlendEffect(BlendEffect blendEffect) {
		this.blend = blendEffect;
	}

	public BlurEffect getBlurEffect() {
		return blur;
	}

	public void setBlurEffect(BlurEffect blurEffect) {
		this.blur = blurEffect;
	}

	public ColorChangeEffect getColorChangeEffect() {
		return colorChange;
	}

	public void setColorChangeEffect(ColorChangeEffect colorChangeEffect) {
		this.colorChange = colorChangeEffect;
	}

	public SolidColorReplacement getSolidColorReplacement() {
		return solidColorReplacement;
	}

	public void setSolidColorReplacement(SolidColorReplacement solidColorReplacement) {
		this.solidColorReplacement = solidColorReplacement;
	}

	/**
	 * Returns the nested container directly, so edits to it change this container's output.
	 */
	public EffectContainer getContainer() {
		return container;
	}

	/**
	 * Replaces the nested container, which is written first among the children. Because clone and
	 * toString recurse into it, it must not be this container or contain it.
	 */
	public void setContainer(EffectContainer container) {
		this.container = container;
	}

	public DuotoneEffect getDuotoneEffect() {
		return duotone;
	}

	public void setDuotoneEffect(DuotoneEffect duotoneEffect) {
		this.duotone = duotoneEffect;
	}

	public String getEffectReference() {
		return effectReference;
	}

	/**
	 * The value is escaped when written, so it should be passed unescaped; null drops the effect
	 * element.
	 */
	public void setEffectReference(String effectReference) {
		this.effectReference = effectReference;
	}

	public FillEffect getFillEffect() {
		return fill;
	}

	public void setFillEffect(FillEffect fillEffect) {
		this.fill = fillEffect;
	}

	public FillOverlayEffect getFillOverlayEffect() {
		return fillOverlay;
	}

	public void setFillOverlayEffect(FillOverlayEffect fillOverlayEffect) {
		this.fillOverlay = fillOverlayEffect;
	}

	public GlowEffect getGlowEffect() {
		return glow;
	}

	public void setGlowEffect(GlowEffect glowEffect) {
		this.glow = glowEffect;
	}

	/**
	 * True makes toString write <a:grayscl/>.
	 */
	public boolean isGrayScaleEffect() {
		return grayScale;
	}

	public void setGrayScaleEffect(boolean grayScaleEffect) {
		this.grayScale = grayScaleEffect;
	}

	public InnerShadowEffect getInnerShadowEffect() {
		return innerShadow;
	}

	public void setInnerShadowEffect(InnerShadowEffect innerShadowEffect) {
		this.innerShadow = innerShadowEffect;
	}

	public LuminanceEffect getLuminanceEffect() {
		return luminance;
	}

	public void setLuminanceEffect(LuminanceEffect luminanceEffect) {
		this.luminance = luminanceEffect;
	}

	public OuterShadowEffect getOuterShadowEffect() {
		return outerShadow;
	}

	public void setOuterShadowEffect(OuterShadowEffect outerShadowEffect) {
		this.outerShadow = outerShadowEffect;
	}

	public PresetShadow getPresetShadow() {
		return presetShadow;
	}

	public void setPresetShadow(PresetShadow presetShadowValue) {
		this.presetShadow = presetShadowValue;
	}

	public ReflectionEffect getReflectionEffect() {
		return reflection;
	}

	public void setReflectionEffect(ReflectionEffect reflectionEffect) {
		this.reflection = reflectionEffect;
	}

	public RelativeOffsetEffect getRelativeOffsetEffect() {
		return relativeOffset;
	}

	public void setRelativeOffsetEffect(RelativeOffsetEffect relativeOffsetEffect) {
		this.relativeOffset = relativeOffsetEffect;
	}

	public SoftEdgeEffect getSoftEdgeEffect() {
		return softEdge;
	}

	public void setSoftEdgeEffect(SoftEdgeEffect softEdgeEffect) {
		this.softEdge = softEdgeEffect;
	}

	public TintEffect getTintEffect() {
		return tint;
	}

	public void setTintEffect(TintEffect tintEffect) {
		this.tint = tintEffect;
	}

	public TransformEffect getTransformEffect() {
		return transform;
	}

	public void setTransformEffect(TransformEffect transformEffect) {
		this.transform = transformEffect;
	}

	/**
	 * Null when the parsed cont had no name attribute and none was set.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Stored unescaped; toString escapes it, and null drops the attribute.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * NONE when no non-empty type attribute was parsed and no other type was set.
	 */
	public EffectContainerType getType() {
		return type;
	}

	/**
	 * toString writes this value out unless it is NONE.
	 */
	public void setType(EffectContainerType type) {
		this.type = type;
	}

}
