/*
 * Builds a report with the library's document model, saves it as a .docx ZIP package, and checks
 * it two ways: by unzipping the parts and reading their XML with the JDK's DOM parser, and by
 * loading it again through WordDocument. Most of the other tests save a one-paragraph document,
 * edit its document.xml as text through readParagraph, zip it again and read it back. This checks
 * how single elements such as footnote references, alternate content, smart tags, fields and check
 * boxes are parsed and written. The chart and mail merge tests give XML directly to ChartSpace and
 * MailMergeSettings. unzip, zip, parse and relationships map a package to part names and bytes,
 * and resolve r:id attributes to part targets.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.SharedObjects;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.FillRectangle;
import com.syterel.office.drawing.Offset;
import com.syterel.office.drawing.Picture;
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.ShapeType;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Transform2D;
import com.syterel.office.word.customMarkup.CustomXmlRun;
import com.syterel.office.word.customMarkup.SmartTag;
import com.syterel.office.word.customMarkup.StandardDocumentTagCheckBox;
import com.syterel.office.word.customMarkup.StructuredDocumentTagRun;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.fields.Page;
import com.syterel.office.word.fields.PrintDate;
import com.syterel.office.word.fields.SaveDate;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.mailMerge.MailMergeSettings;
import com.syterel.office.word.mailMerge.OfficeDataSourceObjectSettings;
import com.syterel.office.word.sections.PageMargins;
import com.syterel.office.word.sections.PageSize;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleDefinitions;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.HorizontallyMergedCell;
import com.syterel.office.word.tables.IRowContent;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.VerticallyMergedCell;
import com.syterel.office.word.tables.Width;
import com.syterel.xml.stream.XMLStreamException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Word report export: a report built with the calls WordUtil makes is written as a .docx,
 * and WordDocument reads it (and a document LibreOffice wrote) back.
 */
public class WordReportExportTest
{
	/**
	 * Namespace URI of the WordprocessingML main elements, used with getElementsByTagNameNS and
	 * getAttributeNS.
	 */
	private static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	/**
	 * Namespace URI of r:id and r:embed attributes, which name entries in a part's relationships.
	 */
	private static final String R = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	/**
	 * The report above as LibreOffice 7 saved it again ("MS Word 2007 XML").
	 */
	private static final String LIBREOFFICE_DOCX =
			  "UEsDBBQACAgIADwfjl0AAAAAAAAAAAAAAAALAAAAX3JlbHMvLnJlbHOtkk1LA0EMhu/9FUPu3WwriMjO9iJCbyL1B4SZ7O7Q"
			+ "zgczaa3/3kEKulCKoMe8efPwHNJtzv6gTpyLi0HDqmlBcTDRujBqeNs9Lx9g0y+6Vz6Q1EqZXCqq3oSiYRJJj4jFTOypNDFx"
			+ "qJshZk9SxzxiIrOnkXHdtveYfzKgnzHV1mrIW7sCtftI/Dc2ehayJIQmZl6mXK+zOC4VTnlk0WCjealx+Wo0lQx4XWj9e6E4"
			+ "DM7wUzRHz0GuefFZOFi2t5UopVtGd/9pNG98y7zHbNFe4ovNosPZG/SfUEsHCOjQASPZAAAAPQIAAFBLAwQUAAgICAA8H45d"
			+ "AAAAAAAAAAAAAAAAEQAAAGRvY1Byb3BzL2NvcmUueG1sbZHNTsMwEITvPEXke+IEJISiJJU4cKISUqnE1djb1MV/srdN+/Y4"
			+ "CTVF5LYz+3ls7zars1bZCXyQ1rSkKkqSgeFWSNO3ZPv+kj+RLCAzgilroCUXCGTV3TXc1dx6ePPWgUcJIYtBJtTctWSP6GpK"
			+ "A9+DZqGIhInNnfWaYZS+p47xL9YDvS/LR6oBmWDI6BiYu5RIfiIFT5Hu6NUUIDgFBRoMBloVFf1lEbwOiwemzg2pJV4cLKLX"
			+ "ZqLPQSZwGIZieJjQ+P6KfqxfN9NXc2nGUXEgXSN4zT0wtL5r6K2ItYDAvXQYRz43/xhRK2b6Y5xPBybfbiYkWePkFQu4jjva"
			+ "SRDPl5ix4EXLw0mOe+3KiUhyvCIcPw/Acb4/iVijRAWzfS3/7br7BlBLBwgty4yUJwEAADcCAABQSwMEFAAICAgAPB+OXQAA"
			+ "AAAAAAAAAAAAABAAAABkb2NQcm9wcy9hcHAueG1snZBNb8IwDIbv+xVVxLVJqbqCUBq0adoJaTt0aLcqS13IlC8lKSr/fgE0"
			+ "4IxP9mvrsf3S9aRVdgAfpDUNmuMCZWCE7aXZNeirfc+XKAuRm54ra6BBRwhozZ7op7cOfJQQskQwoUH7GN2KkCD2oHnAqW1S"
			+ "Z7Be85hKvyN2GKSANytGDSaSsihqAlME00OfuysQXYirQ3wU2ltxui9s26NLPEZb0E7xCIySW9rayFUrNbAiydeCvjinpOAx"
			+ "OcI28sfDx3kFWeAKL3A520gzTt33su7qKrsb6NILvyAiqYrZ6yhVn5eU3MNO5O3FajZ/xkWK88C/RsnNVfYHUEsHCEXR25L5"
			+ "AAAAmgEAAFBLAwQUAAgICAA8H45dAAAAAAAAAAAAAAAAHAAAAHdvcmQvX3JlbHMvZG9jdW1lbnQueG1sLnJlbHOtk89KxDAQ"
			+ "xu/7FCF3m3bVRaTpXkTYq9QHiMk0DTZ/SEZx395AC9uFtXjI8Zsk3++bMNMef+xEviEm4x2nTVVTAk56ZZzm9L1/vXuix27X"
			+ "vsEkMF9JowmJ5DcucToihmfGkhzBilT5AC6fDD5agVlGzYKQn0ID29f1gcW1B+2uPMlJcRpPqqGkPwf4j7cfBiPhxcsvCw5v"
			+ "IFjC8wQpO4qoATmddZV9KLuN35fEG5tbv9AtKCPmYlMFp//KcF8ywwhCQbyEmHWz9QcPJfmD97jmz3qT/1iW77AXHxOsIyyl"
			+ "rRCHonMIiHmf1pO4VJYIu5ZdLVj3C1BLBwhj/uut9QAAAJcDAABQSwMEFAAICAgAPB+OXQAAAAAAAAAAAAAAABEAAAB3b3Jk"
			+ "L2RvY3VtZW50LnhtbO1YW2/iOBR+318R5b0NobTLRENHM+1Ot1KhqHS1z47jBG+d2LIdAvPr99jOBQpUFFYajbaVShwfn8/f"
			+ "udmxP39Z5sxbEKkoL0Z+eN7zPVJgntAiG/l/PX8/G/qe0qhIEOMFGfkrovwv1799rqKE4zInhfYAoVARH/mlLCKF5yRH6iyn"
			+ "WHLFU32GeR7xNKWY1A+/1pAjf661iIKgVjrnghQgS7nMkYZXmQVO5baeK+j3eleBJAxp4KvmVKgGbfHW/IucNeOqQ2atuEyE"
			+ "5JgoBY7ImZs3R7RoYcLeAQYbnFZDHDJzIlG1NuUmkVsn7BDVFmRL4xxo1N6zKIAX9l7hzeZIkA4tOw3tTvJSNGg5PsTaHMmX"
			+ "UhiPCYhoTBnVK2t4RyocnMbqtc+Ow1vLn/DyfQD9FiDH0X1WcIliBpUETDxjngeI/jUUVMyTlXkK+zOV9jHTK0a8KlogNvL/"
			+ "JMgUZugHRvZCiJiQpW6kWpbESWKa0Ka357qUQBhUoTcmEAGYfzCEWq8ilGoi22H/4EaPkVS7PmmoBN2zpia3ZFWkr0PvEVaT"
			+ "BSWV6dZO6NTsgJjVj1ohZn/DjFCUw/7lheGjVwLIJUv0mhCG+ifS9YLafZE4xd4OLZA/oBUvdStK6ZIkrfCGMDZGjgEX+3GM"
			+ "E5w07A13yGOuNc/360uazd8ACDbJBJuOuZM0Mc0MnjecOZhB2L9y2Du7gw1N7aCaIOkmStj9Nm9dBPo7bDDzzAQqmjj0ay/i"
			+ "b5DWsHF0TrRiU3OMGBz1Y+Rf2QbkHqkdhDnjJt3s34aTj9RuQ3CkfhOio9SDV35YfGU0az3VZWzQuXt/dd88jsePE8eqogmv"
			+ "bnihpY2wlaeIqf0FfnLljonMSLKjagOXMUGXT+/JKpuZ21m1sNM1lCWBbwypPzJrT2YdlD8Ts7Gyn5Y/4f7UeW9yfGTAL5kB"
			+ "s8nTz1k+MJhJi+br5yN7frns+Vgz/o9Rt2vG/QGLRtAeHA6z402i6+eId1CtD+bQFBEtGC2Il1Cln20oTOtb23poW0+mZVXg"
			+ "nGbuSvBy5F8MQxsvD6/gWPCpd9nEHkalKcH6DzfWkve0/bUnNC9uzBHm9mUqPZoAgu8VKIeUmFKsS0k86EiIwqBCc5SR8FzA"
			+ "8deYUmtZfTxZ3Ekk5hR/l6BtehF86nc9Dxy/qPrMi464uXCXJQW/maMiI1+VAMMM2cAxeWv+U2ddg7pFGnmlpEdACedOQINW"
			+ "JFpa0DoZrVhAsIzN5gVc8d5QtmodgsNDhp4L3bbruy4peTUnKFFNRDZRgi2OMaPiO2XMzGDanoxIHhPgLO+TvqHk+o1caUk0"
			+ "nptmCipPMHtgB7SCYBPSvCkoPS+uxjwB81GpuY3iMpW5efI09Za2BFZ1CSBTUW+WU9CpC6n0HYFV2TTMaQNrC48WD6rm1gyp"
			+ "ySnR+gH+7Yi1jFp/d+nsVgS7XrQLRdAsJHZJku2WJSCS9WK9djPyH6xsJ268sLeAY9xIkxxEPpGUSFJg0m23JEUl07AgRdQF"
			+ "/8LNmHKuD1MY1Ps1iBviBcRyWnsFqGSzH/WdSb8/sBvdHNqXw0GvGTBGxp3GXhAM3Bi7cXavWanriy2vMWfk/953tzRcdAMd"
			+ "81bm9u9aXE83KfNnRzfNtbEJ0zYipuankusd+6UGs26pyTbK20sBJp9jJ4bF2FzUbLsKLINkmlKoFXNv5Lb6OZIzt/UPep+a"
			+ "u54mYEFzexh09/LX/wJQSwcIGrr8qREFAADcFwAAUEsDBBQACAgIADwfjl0AAAAAAAAAAAAAAAAVAAAAd29yZC9tZWRpYS9p"
			+ "bWFnZTEucG5n6wzwc+flkuJiYGDg9fRwCQLSGkAswsEEJAtUXrwBUmGeLo4hFXFzTxjyMhgIMG/8oP6XtWCyduWnvN/TBDgn"
			+ "kIcY+BPeyvLN+v0kEWgDg6ern8s6p4QmAFBLBwiK533ZWAAAAI8AAABQSwMEFAAICAgAPB+OXQAAAAAAAAAAAAAAAA8AAAB3"
			+ "b3JkL3N0eWxlcy54bWzVVl1v2jAUfd+viPxOAwx1DDWtOipUJEqrtd27SRzi1rE922nKfv2unY8FCOsHaNWeiM+Nb849516b"
			+ "k7PnlHlPRGkqeIB6R13kER6KiPJlgO7vJp0h8rTBPMJMcBKgFdHo7PTTST7SZsWI9mA/16M8QIkxcuT7OkxIivWRkIRDLBYq"
			+ "xQaWaunnQkVSiZBoDelT5ve73WM/xZSjKk1vsJUopaESWsTmKBSpL+KYhsSlgu29rntKWZUgDV9DJMXqMZMdyCexoQvKqFk5"
			+ "MshLw9F0yYXCCwbVAh90CrVGIrwgMc6Y0XapblS5LFfuZyK40V4+wjqkNEBjzOhCUQRIcs71OkKwNuea4gBdkAf8I/NuMdc2"
			+ "EOp1yLepH4niEHvCLED9AtK/aqBGxrrGBgXGMF9WGOGd+9v1b/9KOuO5hRY0An4J7UzndqNfFuVvlio3V+7DmZQKPD3PjLhc"
			+ "yYTwmodRGSkTyjJhM4W/paxrKthtVhLkl1jhpcIysRxdaBoFaG6dZM4XjlNSfauEXd0/J85tv8Eyp5HIx2CREqzaEmOmSbHD"
			+ "KlDB3Sblf+FvKJhQ1dcxyPjhtjuxX2vIJcH2vOhtWVIGvF6pMdYkuuYb0SKW0RtFhYJBrMJfd1r5SIick2ez2WVASeKQutoX"
			+ "BAYeGA+GXcsVx4ao0tl8JDLDKCezJ/YWy+/gPIGMKX4Q6tI6Xla1YcznFmMKbE99d8nbKm5zGnhDqzt4/iai1UHE7Q+a4vb6"
			+ "rxucGV0QBeeu4PVUlAPUEnnbIDXGY9gyHsN9XKiV27TBgp6NvmhEdWDWQtou/J7Zm8ZNfYkA0y/HqKHzmsqDNpXfW9SMarNV"
			+ "kAPballvnsaJvjePMZbW9i0qFf6Ssi2NXF1LM1B0nqXQWXpHG9vGfbmNqdtNx3qz0wa7DuL3ijHlEXnekqJADybEoYy7vrq6"
			+ "nm/7VsDvvIx1ElVoyAhWbt7tHflnTmLK1u7K/+7+7rUdUB93f8O5y6OJEDACrfcMUR684JVvvLkLD9RtBZMdBHf+yWjWdnBK"
			+ "OzT7i1B7UKqe9OlvUEsHCKjG4B4WAwAAuQ0AAFBLAwQUAAgICAA8H45dAAAAAAAAAAAAAAAAEAAAAHdvcmQvaGVhZGVyMS54"
			+ "bWylk8tOwzAQRfd8heV9m6QChCKSbioQG4QofIDrOInBL42dhP49zqsprYQC3djK3MyZO5PM/fpLClQzsFyrBEfLECOmqM64"
			+ "KhL8/vawuMPIOqIyIrRiCd4zi9fp1X0Tlxkgn6xsrBNcgYotLZkkdiE5BW117hZUy1jnOadsuPCQAQkunTNxEAxJS22Y8lqu"
			+ "QRLnH6EI+pSNppVkygWrMLwNgAnivFVbcmNHWv1b/VqK8b1mTtVGQ2ZAU2atn4EUfV1JuDpgonBGwy3nkGHmVM6ANEclfxrZ"
			+ "9OJEtGfIg42ltzFMr6N4XhSe8LYlMWyiFZfRHkFXZqRJOqdbSeCzMu3EjP+iOy6423eNT6ai68tcnc7sf7yj/ye6+RtgdQBI"
			+ "Gj8VSgPZCb9E3glq20OeiFO/S6Y7XqC7tm4vGGrimogEP7cjEzholR3P+BgP+9AHHQPU7wiDPgotKZjugQxnWhO79JUZDQ6V"
			+ "jGQMWsX1ep/ZnX7V029QSwcITJAwXnQBAAAqBAAAUEsDBBQACAgIADwfjl0AAAAAAAAAAAAAAAAQAAAAd29yZC9mb290ZXIx"
			+ "LnhtbKWUyW7bMBCG730KgndbktEWhRApKJo26KUIEPcBaGokseWGIS3Fb19SaxbEcJOLKM7yzT9DUVfXD0qSDtAJowuabVNK"
			+ "QHNTCd0U9Pf+x+YLJc4zXTFpNBT0BI5elx+u+rz2SEKydrkp6BF17ngLirmNEhyNM7XfcKNyU9eCw7TQKQML2npv8ySZkrbG"
			+ "gg6+2qBiPmyxScaUG8OPCrRPdmn6OUGQzAeprhXWzbTuXP1OyTmuv6Rqb7CyaDg4F2ag5FhXMaEXTJZe0HDkLBn2ksoVsv5R"
			+ "yadCbkbnSnQvkIuMbZAxTW+gBF6WPuPdt8zCSmveR7tFc7QzTfFLulUM/x5tnJgNJ3oQUvjT0PgqKvv4PlXPZ/Y23qPvJ/v0"
			+ "f4DdAlA8/9log+wgwyUKSkhsjwQiLcNdssPjDofl3p8kkD7vmCzorzgySZPoOYhKzPZ0NP3hs4GHOwI4WjGSknWdyPjCF26x"
			+ "rL61DMnytj/ZoPAATfjgh8DJPia9hhHaedzDg4+jyp1lPEAsggPsgJbk7uvtdxLjl8DzvFdkObAMmYfY5rl0X+7i7m1FQFcr"
			+ "PxkOJxl+d+U/UEsHCKMe16G1AQAALgUAAFBLAwQUAAgICAA8H45dAAAAAAAAAAAAAAAAEQAAAHdvcmQvc2V0dGluZ3MueG1s"
			+ "ZVC7bsMwDNz7FYb2Rk6GPow4QZegQzsl/QBGpmMBliiIdFz368vEDVqgG8m74/G43n6GvjhjZk+xNstFaQqMjhofT7X5OOzu"
			+ "n0zBArGBniLWZkI2283deqwYRZTFhW6IXI216URSZS27DgPwghJGxVrKAUTbfLIj5SZlcsis0tDbVVk+2AA+mo2u/CIKxVgl"
			+ "zA6j6DllaewFaLCFoZcDHPdCSSln6GvzWD7PMAxCr1PqMIJojhsuecCZ4CgkkN9qP9+uxAhBU81Tf/S9l+mdGjQKDdn/yxS8"
			+ "y8TUykIlltrWO7ymMjfT5epiaf96impxR1He4Op55V0ECCwv7GHujr5Rwx/17bubb1BLBwhb+AoRCQEAAKIBAABQSwMEFAAI"
			+ "CAgAPB+OXQAAAAAAAAAAAAAAABIAAAB3b3JkL2ZvbnRUYWJsZS54bWytUctOw0AMvPMVq73TTXtAKGpaIRAn1AMtH+BsncbS"
			+ "PiJ7aejfs01bCUEOgHrb9Yxn7PF8+eGd2iMLxVDp6aTQCoONWwq7Sr9tnm/vtZIEYQsuBqz0AUUvFzfzvmxiSKJye5Cyr3Sb"
			+ "UlcaI7ZFDzKJHYaMNZE9pPzlnekjbzuOFkWyundmVhR3xgMFfZbh38jEpiGLT9G+ewzpJMLoIOUNpKVO9OI8nerLAD4PvSGP"
			+ "olbYq9foIQwE2wILHjl7cJUuCm2GPvDkDpcqD/QB6CjZ9lLfAxPUDo+QOZn9MF0ffB3dqNfs2l4PmTJuNbqW9CTyT6sXqpGH"
			+ "sNUamZrBFVxaZfSi8z1vMzbZ9NohPIKjmmk0hqubfY0BgoylcDrK73f/01XOD1l8AlBLBwhncsSTKAEAAMIDAABQSwMEFAAI"
			+ "CAgAPB+OXQAAAAAAAAAAAAAAABMAAABbQ29udGVudF9UeXBlc10ueG1svZXLTsMwEEX3fEXkLUrcskAIJe2CxxK6KGtk7Elj"
			+ "iB+y3dL+PeMkqlCVNgValvHMvcd37CT5dK3qZAXOS6MLMs5GJAHNjZB6UZCX+WN6Q6aTi3y+seAT7NW+IFUI9pZSzytQzGfG"
			+ "gsZKaZxiAR/dglrGP9gC6NVodE250QF0SEP0IJP8Hkq2rEPysMbllotykty1fRFVEGZtLTkLWKaxSnt1Dmp/QLjSYmd3abez"
			+ "DJVNj6+k9Zf7CVYvdgBSxWRxvV/xbqFf0hRQ84zjdlJAMmMuPDGFDfQ1JqHZifP0kYThM2esx2NxkB0e/AFeVKcWjcAFCccR"
			+ "0frnQFOWkgN6LBVKMoiDFiCOZH8aJ7rhbi2w/T8G3aC/Q/+UO7phZA7e46uJCbYVxaQe3IcCIRlt7uE4G7jTe0182NTgTx+l"
			+ "9R3MUAET4Man57fGg/zSmHAWfms8yPcQAgrOcQCd8xEjQCJ7q3/x4RgeQmfdbeIip81PZ/IFUEsHCCRsJUh0AQAAowYAAFBL"
			+ "AQIUABQACAgIADwfjl3o0AEj2QAAAD0CAAALAAAAAAAAAAAAAAAAAAAAAABfcmVscy8ucmVsc1BLAQIUABQACAgIADwfjl0t"
			+ "y4yUJwEAADcCAAARAAAAAAAAAAAAAAAAABIBAABkb2NQcm9wcy9jb3JlLnhtbFBLAQIUABQACAgIADwfjl1F0duS+QAAAJoB"
			+ "AAAQAAAAAAAAAAAAAAAAAHgCAABkb2NQcm9wcy9hcHAueG1sUEsBAhQAFAAICAgAPB+OXWP+6631AAAAlwMAABwAAAAAAAAA"
			+ "AAAAAAAArwMAAHdvcmQvX3JlbHMvZG9jdW1lbnQueG1sLnJlbHNQSwECFAAUAAgICAA8H45dGrr8qREFAADcFwAAEQAAAAAA"
			+ "AAAAAAAAAADuBAAAd29yZC9kb2N1bWVudC54bWxQSwECFAAUAAgICAA8H45diud92VgAAACPAAAAFQAAAAAAAAAAAAAAAAA+"
			+ "CgAAd29yZC9tZWRpYS9pbWFnZTEucG5nUEsBAhQAFAAICAgAPB+OXajG4B4WAwAAuQ0AAA8AAAAAAAAAAAAAAAAA2QoAAHdv"
			+ "cmQvc3R5bGVzLnhtbFBLAQIUABQACAgIADwfjl1MkDBedAEAACoEAAAQAAAAAAAAAAAAAAAAACwOAAB3b3JkL2hlYWRlcjEu"
			+ "eG1sUEsBAhQAFAAICAgAPB+OXaMe16G1AQAALgUAABAAAAAAAAAAAAAAAAAA3g8AAHdvcmQvZm9vdGVyMS54bWxQSwECFAAU"
			+ "AAgICAA8H45dW/gKEQkBAACiAQAAEQAAAAAAAAAAAAAAAADREQAAd29yZC9zZXR0aW5ncy54bWxQSwECFAAUAAgICAA8H45d"
			+ "Z3LEkygBAADCAwAAEgAAAAAAAAAAAAAAAAAZEwAAd29yZC9mb250VGFibGUueG1sUEsBAhQAFAAICAgAPB+OXSRsJUh0AQAA"
			+ "owYAABMAAAAAAAAAAAAAAAAAgRQAAFtDb250ZW50X1R5cGVzXS54bWxQSwUGAAAAAAwADAD7AgAANhYAAAAA";

	/**
	 * Each test gets a fresh directory, deleted afterwards, so writeImage and writeReport can use
	 * fixed file names in it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void exportWritesHeaderFooterStylesTablesAndImages() throws Exception
	{
		File image = writeImage();
		File docx = writeReport(image);
		Map<String, byte[]> parts = unzip(new FileInputStream(docx));

		// The content types part must list the document, header, footer and styles parts, plus a
		// png default, or the image part would have no type.
		String contentTypes = new String(parts.get("[Content_Types].xml"), "UTF-8");
		assertTrue(contentTypes.contains("/word/document.xml"));
		assertTrue(contentTypes.contains("wordprocessingml.header+xml"));
		assertTrue(contentTypes.contains("wordprocessingml.footer+xml"));
		assertTrue(contentTypes.contains("wordprocessingml.styles+xml"));
		assertTrue(contentTypes.contains("Extension=\"png\""));

		// Relationship Id to target, used below to follow the r:id attributes of the section and
		// the picture.
		Map<String, String> relationships = relationships(parse(parts.get("word/_rels/document.xml.rels")));
		Document document = parse(parts.get("word/document.xml"));

		Element sectionHeader = (Element) document.getElementsByTagNameNS(W, "headerReference").item(0);
		Element sectionFooter = (Element) document.getElementsByTagNameNS(W, "footerReference").item(0);
		// Targets in document.xml.rels are relative to the word folder, hence the prefix before
		// the part name lookup.
		String headerPart = "word/" + relationships.get(sectionHeader.getAttributeNS(R, "id"));
		String footerPart = "word/" + relationships.get(sectionFooter.getAttributeNS(R, "id"));
		assertTrue(text(parse(parts.get(headerPart))).contains("WLAN Acceptance Test Report"));
		// The footer's simple field is written with the instruction PAGE, from the Page field
		// added in writeReport.
		assertEquals("PAGE", ((Element) parse(parts.get(footerPart)).getElementsByTagNameNS(W, "fldSimple").item(0)).getAttributeNS(W, "instr"));
		// The references come first in w:sectPr, before the page size and margins.
		assertEquals(sectionFooter, sectionHeader.getNextSibling());

		// The first pStyle in the document is the title's, and its value is the style ID "Heading
		// 1" given in writeReport.
		assertEquals("Heading 1", ((Element) document.getElementsByTagNameNS(W, "pStyle").item(0)).getAttributeNS(W, "val"));
		assertTrue(text(document).contains("1 Overview"));

		Element table = (Element) document.getElementsByTagNameNS(W, "tbl").item(0);
		// Three rows: the merged title row and the two data rows.
		assertEquals(3, table.getElementsByTagNameNS(W, "tr").getLength());
		// The first gridSpan in the table is the merged title cell's span of 2.
		assertEquals("2", attribute(table, "gridSpan", "val"));
		assertEquals("restart", attribute(table, "vMerge", "val"));
		// item(0) is the title cell's width of 1650, so item(1) is the first cell of the second
		// row, whose 825 is written with type dxa for TableWidthUnit.POINT.
		Element width = (Element) table.getElementsByTagNameNS(W, "tcW").item(1);
		assertEquals("825", width.getAttributeNS(W, "w"));
		assertEquals("dxa", width.getAttributeNS(W, "type"));

		String embed = ((Element) document.getElementsByTagNameNS("http://schemas.openxmlformats.org/drawingml/2006/main", "blip").item(0)).getAttributeNS(R, "embed");
		// The picture's r:embed, resolved through the relationships, must name a media part with
		// exactly the bytes of the image file.
		assertArrayEquals(Files.readAllBytes(image.toPath()), parts.get("word/" + relationships.get(embed)));
		// The 400 px width is written as 3810000 in the extent, which is 3810000 / 400 = 9525 per
		// pixel.
		assertEquals("3810000", ((Element) document.getElementsByTagNameNS("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", "extent").item(0)).getAttribute("cx"));

		Document styles = parse(parts.get("word/styles.xml"));
		Element heading = null;
		NodeList list = styles.getElementsByTagNameNS(W, "style");

		// Searches by styleId; if two styles shared the ID, the last one would be kept.
		for (int i = 0; i < list.getLength(); i++)
		{
			if (((Element) list.item(i)).getAttributeNS(W, "styleId").equals("Heading 1"))
			{
				heading = (Element) list.item(i);
			}
		}

		assertNotNull(heading);
		// The heading's run properties give sz 32, the theme font majorHAnsi and one keepNext.
		assertEquals("32", attribute(heading, "sz", "val"));
		assertEquals("majorHAnsi", attribute(heading, "rFonts", "asciiTheme"));
		assertEquals(1, heading.getElementsByTagNameNS(W, "keepNext").getLength());
	}

	@Test
	public void sectionsSharingAHeaderAndFooterEachReferenceThem() throws Exception
	{
		Header header = new Header();
		header.add(new Paragraph());
		Footer footer = new Footer();
		footer.add(new Paragraph());
		Paragraph sectionEnd = new Paragraph();
		// The paragraph carries its own section, so the document has two sections: this one and
		// the body's final one.
		sectionEnd.setSection(new Section());
		WordDocument doc = new WordDocument();
		doc.getBody().add(sectionEnd);

		// Both sections receive the same Header and Footer objects.
		for (Section section : new Section[] {sectionEnd.getSection(), doc.getBody().getSection()})
		{
			section.setHeader(header);
			section.setFooter(footer);
		}

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		doc.save(output);

		Map<String, byte[]> parts = unzip(new ByteArrayInputStream(output.toByteArray()));
		Map<String, String> relationships = relationships(parse(parts.get("word/_rels/document.xml.rels")));
		Document document = parse(parts.get("word/document.xml"));

		for (String reference : new String[] {"headerReference", "footerReference"})
		{
			NodeList references = document.getElementsByTagNameNS(W, reference);
			// One reference per section, and both give the same r:id, so a shared header or footer
			// is written as one part that both point to.
			assertEquals(2, references.getLength());
			assertEquals(((Element) references.item(0)).getAttributeNS(R, "id"), ((Element) references.item(1)).getAttributeNS(R, "id"));
			// The shared id must resolve to a part that exists in the package.
			assertNotNull(parts.get("word/" + relationships.get(((Element) references.item(1)).getAttributeNS(R, "id"))));
		}
	}

	@Test
	public void readsBackTheParagraphsTablesAndStylesItWrote() throws Exception
	{
		File image = writeImage();
		// Reads the saved file back by path.
		WordDocument read = new WordDocument(writeReport(image).getPath());

		// The body content keeps the order writeReport added it in: the title, then the table,
		// then the picture paragraph.
		List<IBlockElement> content = read.getBody().getContent();
		assertEquals("Heading 1", ((Paragraph) content.get(0)).getStyleName());
		assertEquals("1 Overview", text((Paragraph) content.get(0)));

		Table table = (Table) content.get(1);
		List<Row> rows = rows(table);
		assertEquals(3, rows.size());
		assertEquals(2, rows.get(0).getCells().get(0).getGridSpan());
		// The second row's first cell starts the vertical merge.
		assertEquals(MergeCellType.RESTART, rows.get(1).getCells().get(0).getVerticallyMergedCell().getType());
		// The third row's cell was given a VerticallyMergedCell without a type, and it reads back
		// as NONE.
		assertEquals(MergeCellType.NONE, rows.get(2).getCells().get(0).getVerticallyMergedCell().getType());
		assertEquals(825, rows.get(1).getCells().get(0).getWidth().getValue());
		assertEquals("SINR", text((Paragraph) rows.get(2).getCells().get(1).getContent().get(0)));

		Style heading = read.getStyleDefinitions().getStyle("Heading 1");
		assertEquals(32, heading.getRunProperties().getFontSize());
		assertEquals(ThemeFont.MAJOR_HIGH_ANSI, heading.getRunProperties().getFonts().getAsciiThemeFont());
		assertEquals(StyleType.PARAGRAPH, heading.getType());

		// The body's own section brings back the header set in writeReport.
		assertEquals("WLAN Acceptance Test Report", text((Paragraph) read.getBody().getSection().getHeader().getContent().get(0)));
		// The picture's buffer holds exactly the bytes of the image file.
		assertArrayEquals(Files.readAllBytes(image.toPath()), picture(content.get(2)).getBuffer());
	}

	@Test
	public void readsADocumentLibreOfficeWrote() throws Exception
	{
		// The MIME decoder ignores characters outside the Base64 alphabet, such as line
		// separators, while decoding.
		WordDocument read = new WordDocument(new ByteArrayInputStream(Base64.getMimeDecoder().decode(LIBREOFFICE_DOCX)));

		List<IBlockElement> content = read.getBody().getContent();
		// This package's style ID has no space, unlike the "Heading 1" that writeReport writes, so
		// the lookups use the ID as stored.
		assertEquals("Heading1", ((Paragraph) content.get(0)).getStyleName());
		assertEquals("1 Overview", text((Paragraph) content.get(0)));
		// A style is looked up by the same ID that the paragraph's style name holds.
		assertEquals(32, read.getStyleDefinitions().getStyle("Heading1").getRunProperties().getFontSize());

		List<Row> rows = rows((Table) content.get(1));
		assertEquals(3, rows.size());
		assertEquals("Merged", text((Paragraph) rows.get(0).getCells().get(0).getContent().get(0)));
		assertEquals(MergeCellType.RESTART, rows.get(1).getCells().get(0).getVerticallyMergedCell().getType());

		assertEquals("Report header", text((Paragraph) read.getBody().getSection().getHeader().getContent().get(0)));
		byte[] png = picture(content.get(2)).getBuffer();
		// The image bytes are not those of writeImage, so only the first four bytes of the PNG
		// signature are compared.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
	}

	/**
	 * A chart part as Word writes it: its axis IDs are unsigned 32-bit values, and a series'
	 * data label has its children in the chart namespace.
	 */
	@Test
	public void readsAChartWithUnsignedAxisIdsAndItsDataLabels() throws Exception
	{
		// 2147483648 is 2^31 and 4294967295 is 2^32 - 1, both above Java's largest int of
		// 2147483647, so the axis IDs must be read without overflow. The data label's idx,
		// showLegendKey and showVal are in the c namespace.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
				+ "<c:chart><c:plotArea><c:layout/><c:barChart><c:barDir val=\"col\"/><c:grouping val=\"clustered\"/>"
				+ "<c:ser><c:idx val=\"0\"/><c:order val=\"0\"/>"
				+ "<c:dLbls><c:dLbl><c:idx val=\"1\"/><c:showLegendKey val=\"0\"/><c:showVal val=\"1\"/></c:dLbl><c:showVal val=\"0\"/></c:dLbls>"
				+ "</c:ser><c:gapWidth val=\"219\"/><c:axId val=\"2147483648\"/><c:axId val=\"4294967295\"/></c:barChart>"
				+ "</c:plotArea></c:chart></c:chartSpace>";

		// No second object is given here; toString serializes the chart again from the parsed
		// model.
		String written = new ChartSpace(xml.getBytes("UTF-8"), null).toString();

		// The written form puts a space before "/>", and both IDs must keep their unsigned values.
		assertTrue(written.contains("<c:axId val=\"2147483648\" /><c:axId val=\"4294967295\" />"));
		// Cuts out the first data label, from its start tag up to its end tag.
		String label = written.substring(written.indexOf("<c:dLbl>"), written.indexOf("</c:dLbl>"));
		// The label must start with its idx, before the show flags.
		assertTrue(label.startsWith("<c:dLbl><c:idx val=\"1\" />"));
		assertTrue(label.contains("<c:showVal val=\"1\" />"));
	}

	/**
	 * A pivot format's marker and data label, and an axis' max and min, are written back in the
	 * schema's order.
	 */
	@Test
	public void chartPivotFormatAndScalingKeepTheSchemaOrder() throws Exception
	{
		// The pivot format has its marker before its data label, and the axis scaling has max
		// before min.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
				+ "<c:chartSpace xmlns:c=\"http://schemas.openxmlformats.org/drawingml/2006/chart\" xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\">"
				+ "<c:chart><c:pivotFmts><c:pivotFmt><c:idx val=\"0\"/><c:marker><c:symbol val=\"none\"/></c:marker>"
				+ "<c:dLbl><c:idx val=\"0\"/><c:showVal val=\"1\"/></c:dLbl></c:pivotFmt></c:pivotFmts>"
				+ "<c:plotArea><c:layout/><c:valAx><c:axId val=\"1\"/><c:scaling><c:orientation val=\"minMax\"/>"
				+ "<c:max val=\"100\"/><c:min val=\"0\"/></c:scaling><c:delete val=\"0\"/><c:axPos val=\"l\"/><c:crossAx val=\"2\"/></c:valAx>"
				+ "</c:plotArea></c:chart></c:chartSpace>";

		String written = new ChartSpace(xml.getBytes("UTF-8"), null).toString();

		// The data label is written directly after the marker's end tag.
		assertTrue(written.contains("</c:marker><c:dLbl>"));
		// max and min are written back as decimals, "100.0" and "0.0", with max first and nothing
		// between min and the end of the scaling.
		assertTrue(written.contains("<c:max val=\"100.0\" /><c:min val=\"0.0\" /></c:scaling>"));
	}

	@Test
	public void chartDataSetWithoutAFileNameIsWrittenAsAWorkbook() throws Exception
	{
		ChartSpace chart = new ChartSpace();
		// The data begins with the ZIP local header signature "PK\3\4" and is given no file name.
		chart.setExternalData(new byte[] {'P', 'K', 3, 4});

		// The external data element refers to a relationship id.
		assertTrue(chart.toString().contains("<c:externalData r:id=\"rId"));
		// SharedObjects is a singleton that holds the embedded chart objects; the first one's
		// target must get the .xlsx extension.
		assertTrue(SharedObjects.getInstance().getEmbeddedChartObjects().keySet().iterator().next().getTarget().endsWith(".xlsx"));
		// Clears the singleton so the embedded object is not seen by other tests.
		SharedObjects.getInstance().reset();
	}

	@Test
	public void footnoteReferenceKeepsCustomMarkFollowsOnlyWhenGiven() throws Exception
	{
		// Three references: one without customMarkFollows, one with "1" and one with "0".
		Paragraph read = readParagraph("<w:r><w:footnoteReference w:id=\"1\"/></w:r><w:r><w:footnoteReference w:customMarkFollows=\"1\" w:id=\"2\"/></w:r>"
				+ "<w:r><w:footnoteReference w:customMarkFollows=\"0\" w:id=\"3\"/></w:r>");

		FootnoteReference plain = (FootnoteReference) ((Run) read.getContent().get(0)).getContent().get(0);
		FootnoteReference custom = (FootnoteReference) ((Run) read.getContent().get(1)).getContent().get(0);
		FootnoteReference off = (FootnoteReference) ((Run) read.getContent().get(2)).getContent().get(0);
		// Without the attribute the mark must not read as suppressed.
		assertFalse(plain.getSuppressReferenceMark() == ExtendedBoolean.TRUE);
		assertEquals(ExtendedBoolean.TRUE, custom.getSuppressReferenceMark());
		// toString writes customMarkFollows only when it was read, and keeps an explicit "0".
		assertEquals("<w:footnoteReference w:id=\"1\"/>", plain.toString());
		assertEquals("<w:footnoteReference w:customMarkFollows=\"1\" w:id=\"2\"/>", custom.toString());
		assertEquals("<w:footnoteReference w:customMarkFollows=\"0\" w:id=\"3\"/>", off.toString());
	}

	@Test
	public void tableBorderShadeAndTintBelowSixteenReadBack() throws Exception
	{
		// A table with single-line borders, whose top border and horizontal inside border then get
		// a shade and a tint.
		Table table = new Table(StandardBorderStyle.SINGLE_LINE);
		// Shade 10 and tint 5 are both below sixteen; the test checks that such values read back
		// unchanged after save and read.
		table.getTopBorder().setThemeShade(10);
		table.getHorizontalInsideBorder().setThemeTint(5);
		Row row = new Row();
		row.add(cell("x", 825));
		table.add(row);
		WordDocument document = new WordDocument();
		document.getBody().add(table);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		document.save(output);

		Table read = (Table) new WordDocument(new ByteArrayInputStream(output.toByteArray())).getBody().getContent().get(0);
		assertEquals(10, read.getTopBorder().getThemeShade());
		assertEquals(5, read.getHorizontalInsideBorder().getThemeTint());
	}

	@Test
	public void aRunReadsTheFallbackOfAlternateContentOnly() throws Exception
	{
		// The Choice holds a drawing anchor and the Fallback a w:pict; the string ends with the
		// run's end tag because it replaces that tag.
		String shape = "<mc:AlternateContent xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">"
				+ "<mc:Choice Requires=\"wps\">\n<w:drawing><wp:anchor xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\"/></w:drawing></mc:Choice>"
				+ "<mc:Fallback><w:pict/></mc:Fallback></mc:AlternateContent></w:r>";
		// Replacing "</w:r>" with the shape puts the AlternateContent inside the run, after its
		// text "x".
		Paragraph read = readParagraph("</w:r>", shape);
		List<IRunContent> content = ((Run) read.getContent().get(0)).getContent();
		// Two items: the text "x" and the VmlObject read from the Fallback, so the drawing in the
		// Choice is not read.
		assertEquals(2, content.size());
		assertTrue(content.get(1) instanceof VmlObject);
	}

	@Test
	public void malformedPartsAreReported() throws Exception
	{
		Map<String, byte[]> parts = unzip(new FileInputStream(writeReport(writeImage())));
		String document = new String(parts.get("word/document.xml"), "UTF-8");
		// Cuts the document part just before the table's end tag, so its open elements are never
		// closed.
		parts.put("word/document.xml", document.substring(0, document.indexOf("</w:tbl>")).getBytes("UTF-8"));

		try
		{
			new WordDocument(new ByteArrayInputStream(zip(parts)));
			// Reached only if reading the truncated part did not throw.
			fail("a truncated document part must not read");
		}
		catch (XMLStreamException expected)
		{
			// the part is reported, not half read
		}

		// The truncated document part is still in the map, so the message naming _rels/.rels shows
		// the missing package relationships are reported first.
		parts.remove("_rels/.rels");

		try
		{
			new WordDocument(new ByteArrayInputStream(zip(parts)));
			fail("a package without relationships is no Word document");
		}
		catch (XMLStreamException expected)
		{
			assertTrue(expected.getMessage().contains("_rels/.rels"));
		}
	}

	@Test
	public void enumTextsMapBothWaysAndUnknownTextGivesNone() throws Exception
	{
		// Each enum maps to and from its XML text, through overloads of the same method name.
		assertEquals(StandardBorderStyle.SINGLE_LINE, WordEnumUtil.parseStandardBorderStyle("single"));
		assertEquals("single", WordEnumUtil.parseStandardBorderStyle(StandardBorderStyle.SINGLE_LINE));
		// TableWidthUnit.POINT is written as "dxa", the type seen on the cell widths in the first
		// test.
		assertEquals("dxa", WordEnumUtil.parseTableWidthUnit(TableWidthUnit.POINT));
		assertEquals(ThemeFont.MAJOR_HIGH_ANSI, WordEnumUtil.parseThemeFont("majorHAnsi"));
		// A text with no mapping in the library gives NONE instead of failing.
		assertEquals(StandardBorderStyle.NONE, WordEnumUtil.parseStandardBorderStyle("zigZagStitch"));

		// An alignment the library doesn't know is read as NONE and so not written back.
		Paragraph read = readParagraph("<w:pPr><w:jc w:val=\"sideways\"/></w:pPr>");
		assertEquals(HorizontalAlignmentType.NONE, read.getHorizontalTextAlignment());
		// NONE writes no w:jc element, so the unknown value is dropped.
		assertFalse(read.toString().contains("w:jc"));
	}

	@Test
	public void nestedSmartTagsAndCustomXmlKeepWhatFollowsThem() throws Exception
	{
		// Each outer smartTag and customXml holds an inner one of the same kind followed by a run.
		Paragraph read = readParagraph("<w:smartTag w:element=\"place\"><w:smartTag w:element=\"City\"><w:r><w:t>Paris</w:t></w:r></w:smartTag>"
				+ "<w:r><w:t>, France</w:t></w:r></w:smartTag>"
				+ "<w:customXml w:element=\"site\"><w:customXml w:element=\"name\"><w:r><w:t>Lab</w:t></w:r></w:customXml>"
				+ "<w:r><w:t> 2</w:t></w:r></w:customXml>");

		// Three items: the outer smartTag, the outer customXml and the run "x" that followed them.
		assertEquals(3, read.getContent().size());
		// Each outer element keeps both the inner element and the run after it.
		assertEquals(2, ((SmartTag) read.getContent().get(0)).getContent().size());
		assertEquals(2, ((CustomXmlRun) read.getContent().get(1)).getContent().size());
	}

	@Test
	public void aHyperlinkKeepsTheInsertionTagAndContentControlAroundItsRuns() throws Exception
	{
		// One hyperlink holding an insertion, a smart tag and a content control, each around a
		// run.
		Paragraph read = readParagraph("<w:hyperlink w:anchor=\"top\"><w:ins w:id=\"1\" w:author=\"A\"><w:r><w:t>new</w:t></w:r></w:ins>"
				+ "<w:smartTag w:element=\"City\"><w:r><w:t>Paris</w:t></w:r></w:smartTag>"
				+ "<w:sdt><w:sdtContent><w:r><w:t>field</w:t></w:r></w:sdtContent></w:sdt></w:hyperlink>");

		List<IParagraphContent> content = ((Hyperlink) read.getContent().get(0)).getContent();
		// The hyperlink keeps the three children in their order and of their kinds.
		assertEquals(3, content.size());
		// The insertion is kept as an element whose text still writes w:ins.
		assertTrue(content.get(0).toString().contains("<w:ins"));
		assertTrue(content.get(1) instanceof SmartTag);
		assertTrue(content.get(2) instanceof StructuredDocumentTagRun);
	}

	@Test
	public void dateFieldsWithCalendarSwitchesRead() throws Exception
	{
		// The quoted format, given with &quot; entities inside the attribute, follows \@; the \h
		// and \s switches come before and after it.
		Paragraph read = readParagraph("<w:fldSimple w:instr=\"SAVEDATE \\@ &quot;d MMMM yyyy&quot; \\h \\s\"/>"
				+ "<w:fldSimple w:instr=\"PRINTDATE \\h \\@ yyyy\"/>");

		// The format is the text between the quotes, without the switches.
		assertEquals("d MMMM yyyy", ((SaveDate) ((SimpleField) read.getContent().get(0)).getField()).getFormat());
		// An unquoted format after \@ is read up to the end of the instruction, with the \h switch
		// before it.
		assertEquals("yyyy", ((PrintDate) ((SimpleField) read.getContent().get(1)).getField()).getFormat());
	}

	@Test
	public void checkBoxSymbolsAreReadAndWrittenAsHex() throws Exception
	{
		// The checked and unchecked symbols are given as four hex digits.
		Paragraph read = readParagraph("<w:sdt><w:sdtPr><w14:checkbox xmlns:w14=\"http://schemas.microsoft.com/office/word/2010/wordml\">"
				+ "<w14:checked w14:val=\"0\"/><w14:checkedState w14:val=\"00FE\" w14:font=\"Wingdings\"/>"
				+ "<w14:uncheckedState w14:val=\"00A8\" w14:font=\"Wingdings\"/></w14:checkbox></w:sdtPr>"
				+ "<w:sdtContent><w:r><w:t>o</w:t></w:r></w:sdtContent></w:sdt>");

		StandardDocumentTagCheckBox checkBox = ((StructuredDocumentTagRun) read.getContent().get(0)).getProperties().getCheckBox();
		// "00FE" read as hex is 254, which is 0xFE.
		assertEquals(0xFE, checkBox.getCheckedState().getValue());
		// The unchecked symbol is written back in its hex form "00A8".
		assertTrue(checkBox.toString().contains("w14:val=\"00A8\""));
	}

	@Test
	public void mailMergeSourceWithAnUnknownRelationshipIdReadsWithoutIt() throws Exception
	{
		// The source refers to rId9, but the reader below is given an empty Relationship, so the
		// id has no target.
		String xml = "<w:mailMerge xmlns:w=\"" + W + "\" xmlns:r=\"" + R + "\"><w:odso><w:table w:val=\"Sheet1$\"/>"
				+ "<w:src r:id=\"rId9\"/></w:odso></w:mailMerge>";
		InternalXMLStreamReader reader = new InternalXMLStreamReader(new ByteArrayInputStream(xml.getBytes("UTF-8")), new Relationship());
		// The first next() moves the reader onto the mailMerge start element before
		// MailMergeSettings reads from it.
		reader.get().next();

		OfficeDataSourceObjectSettings odso = new MailMergeSettings(reader).getOfficeDataSourceObjectSettings();
		assertEquals("Sheet1$", odso.getTableName());
		// With no relationship for rId9 the source is null, while the table name is still read.
		assertNull(odso.getSource());
	}

	/**
	 * The first paragraph of a document whose only paragraph starts with the given content and
	 * ends with a run "x".
	 */
	private static Paragraph readParagraph(String content) throws Exception
	{
		// Replacing the paragraph's start tag with itself plus the content puts the content before
		// the run "x".
		return readParagraph("<w:p>", "<w:p>" + content);
	}

	/** A one-run paragraph, saved, with {@code target} replaced in its document part, read back. */
	private static Paragraph readParagraph(String target, String replacement) throws Exception
	{
		// Builds and saves a document whose body holds one paragraph with the single run "x".
		WordDocument document = new WordDocument();
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Run("x"));
		document.getBody().add(paragraph);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		document.save(output);

		Map<String, byte[]> parts = unzip(new ByteArrayInputStream(output.toByteArray()));
		// String.replace changes every occurrence of the literal target, so a target must occur
		// only where the change is wanted.
		String xml = new String(parts.get("word/document.xml"), "UTF-8").replace(target, replacement);
		parts.put("word/document.xml", xml.getBytes("UTF-8"));

		// Zips the edited parts again and returns the first body item, cast to Paragraph.
		return (Paragraph) new WordDocument(new ByteArrayInputStream(zip(parts))).getBody().getContent().get(0);
	}

	/**
	 * The report as WordUtil.createPageContent builds it: margins, a header and a centred page
	 * number footer, the heading and common styles, a title, a table of fixed-width cells with a
	 * merged title row and a vertically merged column, and a picture scaled to 400 pixels wide.
	 */
	private File writeReport(File image) throws Exception
	{
		WordDocument doc = new WordDocument();
		PageMargins pageMargins = new PageMargins();
		pageMargins.setBottom(1440);
		pageMargins.setLeft(1440);
		pageMargins.setRight(1440);
		pageMargins.setTop(1440);
		pageMargins.setFooter(720);
		pageMargins.setHeader(720);

		Run runHeader = new Run();
		runHeader.addText("WLAN Acceptance Test Report");
		Paragraph pars = new Paragraph();
		pars.add(runHeader);
		pars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
		Header header = new Header();
		header.add(pars);

		Paragraph footerPars = new Paragraph();
		footerPars.add(new SimpleField(new Page()));
		footerPars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
		Footer footer = new Footer();
		footer.add(footerPars);

		// The body's own section carries the page size, margins, header and footer, and it is the
		// section read back through getBody().getSection().
		Section section = new Section();
		section.setPageSize(new PageSize(12240, 15840));
		section.setPageMargins(pageMargins);
		section.setHeader(header);
		section.setFooter(footer);

		Style heading = new Style();
		// The ID "Heading 1" keeps its space, and the title and the readback look it up by that
		// ID.
		heading.setID("Heading 1");
		heading.setName("Heading 1");
		heading.getRunProperties().setFontSize(32);
		heading.getRunProperties().setComplexScriptFontSize(32);
		heading.setType(StyleType.PARAGRAPH);
		heading.setPrimary(ExtendedBoolean.TRUE);
		heading.setUserInterfacePriority(9);
		heading.getParagraphProperties().setKeepNext(ExtendedBoolean.TRUE);
		heading.getParagraphProperties().setOutlineLevel(0);
		Spacing spacing = new Spacing();
		spacing.setAfter(0);
		spacing.setBefore(480);
		heading.getParagraphProperties().setSpacing(spacing);
		// The heading's theme font MAJOR_HIGH_ANSI is written as majorHAnsi.
		heading.getRunProperties().getFonts().setAsciiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
		heading.getRunProperties().setBold(ExtendedBoolean.TRUE);

		Style common = new Style();
		common.setID("COMMON");
		common.setName("COMMON");
		common.setType(StyleType.PARAGRAPH);
		common.getParagraphProperties().setIndentation(new Indentation());
		// Cell paragraphs use COMMON, which gives empty indentation, spacing and shading objects
		// and a font size of 18.
		common.getRunProperties().setFontSize(18);
		common.getParagraphProperties().setSpacing(new Spacing());
		common.getParagraphProperties().setShading(new Shading());

		StyleDefinitions documentStyles = new StyleDefinitions();
		documentStyles.getStyles().add(heading);
		documentStyles.getStyles().add(common);
		doc.setStyleDefinitions(documentStyles);
		doc.getBody().setSection(section);

		Paragraph title = new Paragraph();
		title.add(new Run("1 Overview"));
		title.setStyleName("Heading 1");
		doc.getBody().add(title);

		Table table = new Table(StandardBorderStyle.SINGLE_LINE);
		// The table width is given in TableWidthUnit.POINT, written as dxa.
		table.setWidth(new Width(TableWidthUnit.POINT, 8253));
		table.setAlignment(HorizontalAlignmentType.CENTER);

		// The title cell spans both grid columns, and its width of 1650 is 2 x 825.
		Cell merged = cell("Merged", 1650);
		merged.setGridSpan(2);
		HorizontallyMergedCell merge = new HorizontallyMergedCell();
		merge.setType(MergeCellType.RESTART);
		merged.setHorizontallyMergedCell(merge);
		Row row1 = new Row();
		row1.add(merged);
		table.add(row1);

		Cell first = cell("1", 825);
		// The first column's cell in the second row starts a vertical merge that the third row's
		// cell continues.
		first.setVerticallyMergedCell(new VerticallyMergedCell(MergeCellType.RESTART));
		Row row2 = new Row();
		row2.add(first);
		row2.add(cell("SNR", 825));
		table.add(row2);

		Cell second = cell("1", 825);
		second.setVerticallyMergedCell(new VerticallyMergedCell());
		Row row3 = new Row();
		row3.add(second);
		row3.add(cell("SINR", 825));
		table.add(row3);
		doc.getBody().add(table);

		Picture picture = new Picture(image.getPath());
		// The same Unit objects give the picture's transform extents and the inline size; 400 px
		// becomes 3810000 in the saved extent.
		Unit widthImage = new Unit(400, UnitType.PIXEL);
		Unit heightImage = new Unit(200, UnitType.PIXEL);
		picture.getShapeProperties().setPresetGeometry(new PresetGeometry(ShapeType.RECTANGLE));
		picture.getShapeProperties().setTransform2D(new Transform2D(new Offset(0, 0), new Extents(widthImage, heightImage)));
		picture.setID("1");
		picture.setName("image1.png");
		Stretch stretch = new Stretch();
		stretch.setFillRectangle(new FillRectangle());
		picture.setStretch(stretch);
		Inline inline = new Inline(picture);
		inline.setSize(new DrawingObjectSize(widthImage, heightImage));
		inline.setID("1");
		inline.setName("Picture 1");
		inline.setDescription("image1.png");
		Run imageRun = new Run();
		imageRun.add(new DrawingObject(inline));
		Paragraph imagePars = new Paragraph();
		imagePars.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
		imagePars.add(imageRun);
		doc.getBody().add(imagePars);

		// The fixed name is enough because each test gets its own temporary folder.
		File file = new File(folder.getRoot(), "report.docx");
		doc.save(file.getPath(), true);

		return file;
	}

	/**
	 * Makes a cell holding one run, styled COMMON, centred horizontally and vertically, with its
	 * width in TableWidthUnit.POINT.
	 */
	private static Cell cell(String value, int width)
	{
		Paragraph paragraph = new Paragraph();
		paragraph.add(new Run(value));
		paragraph.setStyleName("COMMON");
		paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
		paragraph.setVerticalTextAlignment(VerticalTextAlignment.CENTER);

		Cell cell = new Cell();
		cell.add(paragraph);
		cell.setWidth(new Width(TableWidthUnit.POINT, width));
		cell.setVerticalAlignment(VerticalAlignmentType.CENTER);

		return cell;
	}

	private File writeImage() throws Exception
	{
		// A 4 x 2 RGB image with one red pixel; its file bytes are what the readback compares
		// against.
		BufferedImage image = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0xff0000);
		File file = new File(folder.getRoot(), "floor plan.png");
		ImageIO.write(image, "png", file);

		return file;
	}

	/**
	 * Joins the Text items of the paragraph's direct runs only; runs inside hyperlinks, smart tags
	 * or other containers are skipped.
	 */
	private static String text(Paragraph paragraph)
	{
		StringBuilder text = new StringBuilder();

		for (IParagraphContent content : paragraph.getContent())
		{
			if (content instanceof Run)
			{
				for (IRunContent runContent : ((Run) content).getContent())
				{
					if (runContent instanceof Text)
					{
						text.append(((Text) runContent).getText());
					}
				}
			}
		}

		return text.toString();
	}

	/**
	 * Casts each row content to Row, so any other kind of row content throws ClassCastException.
	 */
	private static List<Row> rows(Table table)
	{
		List<Row> rows = new ArrayList<Row>();

		for (IRowContent row : table.getContent())
		{
			rows.add((Row) row);
		}

		return rows;
	}

	/**
	 * Casts each paragraph item to Run and returns the first DrawingObject's graphic as a Picture,
	 * or null when there is none.
	 */
	private static Picture picture(IBlockElement paragraph)
	{
		for (IParagraphContent content : ((Paragraph) paragraph).getContent())
		{
			for (IRunContent runContent : ((Run) content).getContent())
			{
				if (runContent instanceof DrawingObject)
				{
					return (Picture) ((DrawingObject) runContent).getInline().getGraphicObject();
				}
			}
		}

		return null;
	}

	/**
	 * Reads each entry to its end into memory, keyed by name, and closes the stream.
	 */
	private static Map<String, byte[]> unzip(InputStream stream) throws Exception
	{
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		ZipInputStream zip = new ZipInputStream(stream);
		ZipEntry entry;

		while ((entry = zip.getNextEntry()) != null)
		{
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int count;

			// Reads in 4096-byte chunks until read returns -1 at the end of the entry.
			while ((count = zip.read(chunk)) > 0)
			{
				data.write(chunk, 0, count);
			}

			parts.put(entry.getName(), data.toByteArray());
		}

		zip.close();

		return parts;
	}

	/**
	 * Writes every part as one entry in the map's iteration order, which for a HashMap is
	 * unspecified.
	 */
	private static byte[] zip(Map<String, byte[]> parts) throws Exception
	{
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(output);

		for (Map.Entry<String, byte[]> part : parts.entrySet())
		{
			zip.putNextEntry(new ZipEntry(part.getKey()));
			zip.write(part.getValue());
			zip.closeEntry();
		}

		zip.close();

		return output.toByteArray();
	}

	private static Document parse(byte[] xml) throws Exception
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Namespace awareness is needed for the getElementsByTagNameNS and getAttributeNS calls on
		// the result.
		factory.setNamespaceAware(true);

		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static Map<String, String> relationships(Document rels)
	{
		Map<String, String> targets = new HashMap<String, String>();
		// Matches by tag name; the relationships part is expected to use an unprefixed
		// Relationship element, mapped here from Id to Target.
		NodeList list = rels.getElementsByTagName("Relationship");

		for (int i = 0; i < list.getLength(); i++)
		{
			Element relationship = (Element) list.item(i);
			targets.put(relationship.getAttribute("Id"), relationship.getAttribute("Target"));
		}

		return targets;
	}

	private static String text(Document document)
	{
		// The text of every text node under the root, joined; attribute values are not included.
		return document.getDocumentElement().getTextContent();
	}

	private static String attribute(Element parent, String element, String name)
	{
		// Takes the first descendant with that name in the W namespace and returns its W
		// attribute, or throws NullPointerException when there is no such element.
		return ((Element) parent.getElementsByTagNameNS(W, element).item(0)).getAttributeNS(W, name);
	}
}
