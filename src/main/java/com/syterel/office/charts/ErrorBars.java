/*
 * Parses a chart errBars element into error bar type, direction, value type, end-cap flag, plus
 * and minus value sources, shape properties and a fixed value, deep-copies it, and serializes it
 * back as c:errBars markup. Enum fields start at NONE and value at Integer.MIN_VALUE as not-set
 * markers, and toString leaves out whatever is still unset, except noEndCap, which is always
 * written. Parsing accepts children in any order, but output uses one fixed order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.xml.stream.XMLStreamException;

public class ErrorBars
{
    private ErrorBarType type;
    private ErrorBarDirection direction;
    private ErrorValueType valueType;
    private Minus minus;
    /**
     * Defaults to false when no noEndCap element is read, and is then written as val="0".
     */
    private boolean noEndCap;
    private Plus plus;
    private ChartShapeProperties chartShapeProperties = new ChartShapeProperties();
    /**
     * Not-set marker is Integer.MIN_VALUE widened to double; toString writes val only when the
     * value is strictly greater, so a value of exactly -2147483648.0 is treated as unset.
     */
    private double value;

    public ErrorBars()
    {
        type = ErrorBarType.NONE;
        direction = ErrorBarDirection.NONE;
        valueType = ErrorValueType.NONE;
        value = Integer.MIN_VALUE;
    }

    /**
     * Sets the same defaults as the no-argument constructor before parsing, because readXml only
     * overwrites fields whose elements carry a non-empty val.
     */
    ErrorBars(InternalXMLStreamReader reader) throws XMLStreamException
    {
        type = ErrorBarType.NONE;
        direction = ErrorBarDirection.NONE;
        valueType = ErrorValueType.NONE;
        value = Integer.MIN_VALUE;

        readXml(reader);
    }

    private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
    {
        while (true)
        {
            // The branches are exclusive on the local name, so each event triggers at most one
            // parser.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBarType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    type = ChartsEnumUtil.parseErrorBarType(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errDir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    direction = ChartsEnumUtil.parseErrorBarDirection(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noEndCap") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    noEndCap = ChartsEnumUtil.parseBoolean(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minus") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                // Minus and Plus each consume their own subtree from the shared reader; a repeated
                // minus or plus replaces the earlier one.
                minus = new Minus(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errValType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    valueType = ChartsEnumUtil.parseErrorValueType(val);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plus") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                plus = new Plus(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                chartShapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() > 0)
                {
                    // Double.parseDouble accepts forms such as "0.5" or "1e2"; other text throws
                    // NumberFormatException out of the constructor.
                    value = Double.parseDouble(val);
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    @Override
    public ErrorBars clone()
    {
        // Starts from default values and copies every field; minus, plus and shape properties are
        // cloned so the copy shares no mutable children.
        ErrorBars errorBars = new ErrorBars();
        errorBars.type = type;
        errorBars.direction = direction;
        errorBars.valueType = valueType;

        if (minus != null)
        {
            errorBars.minus = minus.clone();
        }

        errorBars.noEndCap = noEndCap;

        if (plus != null)
        {
            errorBars.plus = plus.clone();
        }

        errorBars.chartShapeProperties = chartShapeProperties.clone();
        errorBars.value = value;

        return errorBars;
    }

    @Override
    public String toString()
    {
        // Output order is fixed: errDir, errBarType, errValType, noEndCap, plus, minus, val, spPr.
        // The reassignment below matches an append, since text still holds only the opening tag.
        String text = "<c:errBars>";

        if (direction != ErrorBarDirection.NONE)
        {
            text = "<c:errBars><c:errDir val=\"" + ChartsEnumUtil.formatErrorBarDirection(direction) + "\" />";
        }

        if (type != ErrorBarType.NONE)
        {
            text = text + "<c:errBarType val=\"" + ChartsEnumUtil.formatErrorBarType(type) + "\" />";
        }

        if (valueType != ErrorValueType.NONE)
        {
            text = text + "<c:errValType val=\"" + ChartsEnumUtil.formatErrorValueType(valueType) + "\" />";
        }

        // noEndCap is always written, so a parsed element without it comes back with val="0".
        if (noEndCap)
        {
            text = text + "<c:noEndCap val=\"1\" />";
        }
        else
        {
            text = text + "<c:noEndCap val=\"0\" />";
        }

        if (plus != null)
        {
            text = text + plus.toString();
        }

        if (minus != null)
        {
            text = text + minus.toString();
        }

        // Double.toString formats the number, so 5 is written as "5.0" and 0.0001 as "1.0E-4".
        if (value > Integer.MIN_VALUE)
        {
            text = text + "<c:val val=\"" + Double.toString(value) + "\" />";
        }

        // spPr comes last and is written only when its serialized form is not recognised as empty.
        String shapeProperties = chartShapeProperties.toString();

        if (!ChartShapeProperties.isEmptyShapeProperties(shapeProperties))
        {
            text = text + shapeProperties;
        }

        text = text + "</c:errBars>";

        return text;
    }

    /**
    *Specifies the style for the error bars
    * 
    */
    public ErrorBarType getType()
    {
        return type;
    }

    public void setType(ErrorBarType type)
    {
        this.type = type;
    }

    /**
    *Specifies the direction for the error bars       
    */
    public ErrorBarDirection getDirection()
    {
        return direction;
    }

    public void setDirection(ErrorBarDirection direction)
    {
        this.direction = direction;
    }

    /**
    *Specifies the type of error which is being used for this set of error bars
    */
    public ErrorValueType getValueType()
    {
        return valueType;
    }

    public void setValueType(ErrorValueType valueType)
    {
        this.valueType = valueType;
    }

    /**
    *Specifies the values to be displayed     
    */
    public Minus getMinus()
    {
        return minus;
    }

    public void setMinus(Minus minus)
    {
        this.minus = minus;
    }

    /**
    *Specifies whether or not the error bar end caps are visible on this set of error bars
    */
    public boolean isNoEndCap()
    {
        return noEndCap;
    }

    public void setNoEndCap(boolean noEndCap)
    {
        this.noEndCap = noEndCap;
    }

    /**
    *Specifies the values to be displayed   
    */
    public Plus getPlus()
    {
        return plus;
    }

    public void setPlus(Plus plus)
    {
        this.plus = plus;
    }

    /**
    *Specifies the shape properties which shall be applied to the corresponding set of error bars   
    */
    public ChartShapeProperties getChartShapeProperties()
    {
        return chartShapeProperties;
    }
    
    /**
    *Specifies the fixed error amount for any X/Y error bar value
    */
    public double getValue()
    {
        // Returns Integer.MIN_VALUE as a double when no value was parsed or set.
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    
}
