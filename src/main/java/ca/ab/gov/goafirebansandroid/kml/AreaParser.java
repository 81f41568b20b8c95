package ca.ab.gov.goafirebansandroid.kml;

import android.util.TimingLogger;

import com.goebl.simplify.Point;
import com.goebl.simplify.Simplify;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * A parser that creates a list of areas from a zipped KML input stream.
 */

public class AreaParser {
    /**
     * Powers of ten used for fast decimal parsing.
     */
    long[] powers = new long[] {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000, 10000000000L, 100000000000L, 1000000000000L, 10000000000000L};


    /**
     * Converts a color string to a color int.
     */
    public interface ColorParser {
        int parseColor(String colorString);
    }
    private static final String TAG = "AreaParser";

    private static final boolean DEBUG = false;

    /**
     * The ASCII code for 0. Handy for character to digit conversion.
     */
    public static final int ASCII_CODE_OF_ZERO = 48;

    /**
     * Timing logger to measure performance.
     */
    private final TimingLogger mTimer;

    /**
     * Tolerance used for simplification. Smaller values are more precise, but may not reduce the
     * number of points used as much as higher values.
     */
    public static final double SIMPLIFICATION_TOLERANCE = 0.0001;

    /**
     * The input stream to read from.
     */
    private InputStream mZippedStream;

    private ColorParser mColorParser;

    /** Switch to turn on simplification.
     */
    private boolean mSimplify;

    /** Stats for how many points were culled.
     */
    private int mCulledPoints = 0;

    /**
     * Constructs a parser that reads zipped KML.
     * @param inputStream a zipped KML file.
     * @param colorParser A color parser implementation that handles the color format used in KML.
     * @param timer a timer to use for performance logging
     * @param simplify whether to simplify the parsed coordinates
     */
    public AreaParser(InputStream inputStream, ColorParser colorParser, TimingLogger timer,
                      boolean simplify) {
        mTimer = timer;
        if (inputStream != null) {
            mZippedStream = inputStream;
        } else {
            throw new IllegalArgumentException("input stream cannot be null");
        }

        mColorParser = colorParser;
        mSimplify = simplify;
    }

    public AreaParser(InputStream inputStream, boolean simplify) {
        this(inputStream, colorString -> {
            if (!colorString.startsWith("#")) {
                throw new IllegalArgumentException(
                        "Color string must start with #");
            }
            return (int)Long.parseLong(colorString.substring(1), 16);
        }, null, simplify);
    }

    public AreaParser(InputStream inputStream) {
        this(inputStream, false);
    }

    /**
     * Reads features from the given KML input stream.
     *
     * @return the features picked from reading the KML input stream
     */
    public List<Area> readAreas() throws IOException, ParserConfigurationException, SAXException {
        ZipInputStream zis = new ZipInputStream(mZippedStream);
        zis.getNextEntry();

        if (mTimer != null) {
            mTimer.addSplit("Getting zip entry.");
        }

        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        // Never resolve external entities.
        xmlReader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        AreaKmlHandler kmlParseHandler = new AreaKmlHandler();
        xmlReader.setContentHandler(kmlParseHandler);

        if (mTimer != null) {
            mTimer.addSplit("Setting up the parser.");
        }

        try {
            xmlReader.parse(new InputSource(zis));

            if (mTimer != null) {
                mTimer.addSplit("Parsing KML");
            }
        } finally {
            zis.close();
            mZippedStream.close();
        }

        if (mTimer != null) {
            mTimer.addSplit("Closing streams.");
        }

        if (mTimer != null) {
            mTimer.dumpToLog();
        }

        return kmlParseHandler.getAreaList();
    }

    private List<LatLng> parseCoordinates(String coordinateString) {
        if (mTimer != null) {
            mTimer.addSplit("parseCoordinates");
        }

        List<LatLng> currentLatLngList = new ArrayList<LatLng>();

        if (mTimer != null) {
            mTimer.addSplit("Splitting coordinateString into coordinates.");
        }

        ArrayList<Coordinate> coordinates = new ArrayList<Coordinate>();

        int currentFirstIndexOfSpace = 0;
        int currentSecondIndexOfSpace = 0;
        boolean isFirstIteration = true;

        int currentFirstComma = 0;
        int currentSecondComma = 0;

        // Tuples may be separated by any whitespace, and the last one may have none after it: each
        // run of whitespace becomes one space, with a space before the first tuple and after the
        // last.
        coordinateString = " " + coordinateString.trim().replaceAll("\\s+", " ") + " ";

        // Walk the string space by space; each tuple is "longitude,latitude[,altitude]".
        do {
                // Only fires while the space the last tuple ended on still has text after it; the
                // outer loop stops once either space index is -1.
                if (currentFirstIndexOfSpace + 1 < coordinateString.length()) {
                    if (isFirstIteration) {
                        // The search starts at 1, so a leading space is not taken as the end of
                        // the first tuple.
                        currentSecondIndexOfSpace = coordinateString.indexOf(' ', 1);
                        currentFirstIndexOfSpace = 0;
                        isFirstIteration = false;
                    } else {
                        // From the second pass on, the previous second space becomes the new first
                        // space, so tuples are read one after another.
                        currentFirstIndexOfSpace = coordinateString.indexOf(' ', currentFirstIndexOfSpace + 1);
                        currentSecondIndexOfSpace = coordinateString.indexOf(' ', currentFirstIndexOfSpace + 1);
                    }

                    // A tuple is kept only when a space follows it; the last one has the space
                    // added above.
                    if (currentFirstIndexOfSpace != -1 && currentSecondIndexOfSpace != -1) {
                        currentFirstComma = coordinateString.indexOf(',', currentFirstIndexOfSpace);

                        // The slice begins at the space itself, which is trimmed off, since every
                        // character is read by position as a sign, point or digit.
                        double longitude = convertSimpleDecimalStringToDouble(coordinateString.substring(currentFirstIndexOfSpace, currentFirstComma).trim());

                        // The latitude ends at the altitude's comma, or at the tuple's end when
                        // there is no altitude.
                        currentSecondComma = coordinateString.indexOf(',', currentFirstComma + 1);
                        if (currentSecondComma == -1 || currentSecondComma > currentSecondIndexOfSpace) {
                            currentSecondComma = currentSecondIndexOfSpace;
                        }
                        double latitude = convertSimpleDecimalStringToDouble(coordinateString.substring(currentFirstComma + 1, currentSecondComma));

                        // KML orders each tuple as longitude then latitude, so the two values are
                        // swapped here; altitude is never read.
                        Coordinate coordinate = new Coordinate(
                                latitude,
                                longitude
                        );
                        coordinates.add(coordinate);
                    }
                }
        } while (currentFirstIndexOfSpace != -1 && currentSecondIndexOfSpace != -1);

        if (mTimer != null) {
            mTimer.addSplit("Creating coordinate list.");
        }

        if (mSimplify) {

            // Simplify takes an empty array to learn the element type of the arrays it returns.
            Simplify<Coordinate> simplify = new Simplify<Coordinate>(new Coordinate[0]);

            // The false flag picks the faster radial-distance pass ahead of the Douglas-Peucker
            // step. The tolerance is in degrees, so 0.0001 is roughly ten metres of latitude.
            Coordinate[] simplifiedCoordinates = simplify.simplify(coordinates.toArray(new Coordinate[coordinates.size()]), SIMPLIFICATION_TOLERANCE, false);

            // This running total spans every coordinate list parsed by this instance.
            mCulledPoints += coordinates.size() - simplifiedCoordinates.length;

            if (mTimer != null) {
                mTimer.addSplit("Simplification of coordinates.");
            }

            for (Coordinate coordinate : simplifiedCoordinates) {
                currentLatLngList.add(new LatLng(coordinate.getX(), coordinate.getY()));
            }
        } else {
            for (Coordinate coordinate : coordinates) {
                currentLatLngList.add(new LatLng(coordinate.getX(), coordinate.getY()));
            }
        }

        if (mTimer != null) {
            mTimer.addSplit("Creation of final LatLng list.");
        }

        if (mTimer != null) {
            mTimer.dumpToLog();
        }

        return currentLatLngList;
    }

    /**
     * X holds latitude and Y holds longitude, so the simplification tolerance applies to both axes
     * in degrees.
     */
    private class Coordinate implements Point{
        double latitude;
        double longitude;

        public Coordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public double getX() {
            return latitude;
        }

        @Override
        public double getY() {
            return longitude;
        }

    }

    /**
     * Converts a simple format string to a double. Decimals and a negative sign are supported,
     * but no exponents.
     */
    private double convertSimpleDecimalStringToDouble(String stringDouble) {
        // Any '-' in the string counts as a sign, even one that is not in front.
        int negativeSignIndex = stringDouble.indexOf('-');
        final boolean isNegative = negativeSignIndex != -1;

        int firstNumberIndex = isNegative ? negativeSignIndex + 1 : 0;

        // With no '.', the whole string is read as the integer part, so "114" gives 114.
        int decimalIndex = stringDouble.indexOf('.');
        if (decimalIndex == -1) {
            decimalIndex = stringDouble.length();
        }

        double value = 0;
        // Digits left of the decimal point, from the ones place upwards.
        for (int currentIndex = decimalIndex - 1, power = 0;
             currentIndex >= firstNumberIndex && power < powers.length; currentIndex--, power++) {
            // Any character that is not a digit gives a wrong digit value here rather than an
            // error. Example: "-114.25" gives 4 + 10 + 100 = 114, then 0.2 + 0.05, so -114.25.
            int digit = stringDouble.charAt(currentIndex) - ASCII_CODE_OF_ZERO;
            value +=  digit  * powers[power];
        }

        // Digits right of the decimal point.
        for (int currentIndex = decimalIndex + 1, power = 1;
             currentIndex < stringDouble.length() && power < powers.length; currentIndex++, power++) {
            int digit = stringDouble.charAt(currentIndex) - ASCII_CODE_OF_ZERO;
            value +=  digit / (double)powers[power];
        }

        if (isNegative) { value *= -1; }
        return value;
    }

    /**
     * Converts a KML color (aabbggrr) to a color int compatible with Android (aarrggbb).
     */
    private int convertKMLColor(String kmlStringColor) {
        // Alpha.
        String androidHexString = kmlStringColor.substring(0, 2);
        // Red.
        androidHexString += kmlStringColor.substring(6, 8);
        // Green.
        androidHexString += kmlStringColor.substring(4, 6);
        // Blue.
        androidHexString += kmlStringColor.substring(2, 4);

        // The default parser reads through a long and then casts to int, so alpha values of 0x80
        // or more come out as negative ints, as Android colour ints expect.
        return mColorParser.parseColor("#" + androidHexString);
    }

    /**
     * Handles parsing KML content and generating instances of {@link Area}.
     */
    private class AreaKmlHandler implements ContentHandler {
        private static final String PLACEMARK = "Placemark";
        private static final String POLYGON = "Polygon";
        private static final String STYLE = "Style";
        private static final String LINE_STYLE = "LineStyle";
        private static final String POLY_STYLE = "PolyStyle";
        private static final String LABEL_STYLE = "LabelStyle";
        private static final String NAME = "name";
        private static final String COLOR = "color";
        private static final String WIDTH = "width";
        private static final String STYLE_URL = "styleUrl";
        private static final String COORDINATES = "coordinates";
        private static final String OUTER_BOUNDARY_IS = "outerBoundaryIs";
        private static final String INNER_BOUNDARY_IS = "innerBoundaryIs";
        private static final String ID = "id";
        boolean foundPlaceMark;
        boolean foundOutside;
        boolean foundInside;
        boolean foundPolygon;
        boolean foundStyle;
        boolean foundLineStyle;
        boolean foundPolyStyle;
        boolean foundLabelStyle;

        StringBuilder mCharBuffer = new StringBuilder();
        private Area mCurrentArea;
        private AreaPolygon mCurrentAreaPolygon;
        private String mCurrentStyleId;

        private ArrayList<Area> mAreaList = new ArrayList<Area>();

        private HashMap<String, Area> mAreaStyleMap = new HashMap<String, Area>();

        /** Each parsed style's values, under the "#id" that styleUrl text names it by. */
        private HashMap<String, StyleValues> mStyles = new HashMap<String, StyleValues>();

        // Style options to parse.
        int strokeColor;
        int fillColor;
        float strokeWidth;

        /** The style options as they stand when a Style element ends. */
        private class StyleValues {
            final int strokeColor = AreaKmlHandler.this.strokeColor;
            final int fillColor = AreaKmlHandler.this.fillColor;
            final float strokeWidth = AreaKmlHandler.this.strokeWidth;
        }

        @Override
        public void setDocumentLocator(Locator locator) { }

        @Override
        public void startDocument() throws SAXException { }

        @Override
        public void endDocument() throws SAXException { }

        @Override
        public void startPrefixMapping(String prefix, String uri) throws SAXException { }

        @Override
        public void endPrefixMapping(String prefix) throws SAXException { }

        @Override
        public void startElement(String nameSpaceUri, String localName, String qName, Attributes attributes) throws SAXException {
            // Text from the start of every element is dropped, so a parent's text before its first
            // child is lost.
            mCharBuffer.setLength(0);
            // Search for ID.
            String id = null;
            for (int i = 0; i < attributes.getLength(); i++) {

                // Matching is by qualified name, so an attribute named "id" with a prefix is not
                // found.
                if (attributes.getQName(i).equals(ID)) {
                    id = attributes.getValue(i);
                }
            }

            switch (qName) {
                case PLACEMARK:
                    foundPlaceMark = true;
                    mCurrentArea = new Area();
                    break;
                case OUTER_BOUNDARY_IS:
                    foundOutside = true;
                    break;
                case INNER_BOUNDARY_IS:
                    foundInside = true;
                    break;
                case POLYGON:
                    foundPolygon = true;
                    mCurrentAreaPolygon = new AreaPolygon();
                    break;
                case STYLE:
                    foundStyle = true;
                    // The "#" prefix makes the key match styleUrl text, which refers to a style as
                    // "#id".
                    mCurrentStyleId = "#" + id;
                    break;
                case LINE_STYLE:
                    foundLineStyle = true;
                    break;
                case POLY_STYLE:
                    foundPolyStyle = true;
                    break;
                case LABEL_STYLE:
                    foundLabelStyle = true;
                    break;
            }
        }

        @Override
        public void endElement(String nameSpaceUri, String localName, String qName) throws SAXException {
            // Nothing is assigned for elements whose text is empty.
            if (mCharBuffer.length() > 0) {
                if (foundPlaceMark && qName.equals(NAME)) {
                    mCurrentArea.setName(mCharBuffer.toString());
                } else if (foundPlaceMark && qName.equals(STYLE_URL)) {
                    // Maps the referenced style id to the placemark that uses it. When two
                    // placemarks share a style, only the last one is kept.
                    mAreaStyleMap.put(mCharBuffer.toString(), mCurrentArea);
                } else if (foundPlaceMark && foundOutside && foundPolygon && qName.equals(COORDINATES)) {
                    mCurrentAreaPolygon.getOuterBoundaries().add(parseCoordinates(mCharBuffer.toString()));
                } else if (foundPlaceMark && foundInside && foundPolygon  && qName.equals(COORDINATES)) {
                    mCurrentAreaPolygon.getInnerBoundaries().add(parseCoordinates(mCharBuffer.toString()));
                }

                // Style values are gathered in the handler fields, kept per style when its Style
                // ends, and applied to an area only when a later styleUrl is read, so styles must
                // come before the placemarks that use them.
                if (foundStyle) {
                    if (foundLineStyle && qName.equals(COLOR)) {
                        strokeColor = convertKMLColor(mCharBuffer.toString());
                    } else if (foundLineStyle && qName.equals(WIDTH)) {
                        strokeWidth = Float.parseFloat(mCharBuffer.toString());
                    } else if (foundPolyStyle && qName.equals(COLOR)) {
                        fillColor = convertKMLColor(mCharBuffer.toString());
                    }
                } else if (foundPlaceMark && qName.equals(STYLE_URL)) {
                    mAreaStyleMap.put(mCharBuffer.toString(), mCurrentArea);
                    // The values of the style that this styleUrl names go to this placemark's area.
                    StyleValues style = mStyles.get(mCharBuffer.toString());
                    mCurrentArea.setStrokeColor(style.strokeColor);
                    mCurrentArea.setStrokeWidth(style.strokeWidth);
                    mCurrentArea.setFillColor(style.fillColor);
                }

                mCharBuffer.setLength(0);
            }

            switch (qName) {
                case PLACEMARK:
                    foundPlaceMark = false;
                    // A placemark is added even when it has no polygon, name or style.
                    mAreaList.add(mCurrentArea);
                    break;
                case OUTER_BOUNDARY_IS:
                    foundOutside = false;
                    break;
                case INNER_BOUNDARY_IS:
                    foundInside = false;
                    break;
                case POLYGON:
                    foundPolygon = false;
                    // Adds the polygon built since the last Polygon start; boundaries found
                    // outside a Polygon are ignored.
                    mCurrentArea.getPolygons().add(mCurrentAreaPolygon);
                    break;
                case STYLE:
                    foundStyle = false;
                    mStyles.put(mCurrentStyleId, new StyleValues());
                    break;
                case LINE_STYLE:
                    foundLineStyle = false;
                    break;
                case POLY_STYLE:
                    foundPolyStyle = false;
                    break;
                case LABEL_STYLE:
                    foundLabelStyle = false;
                    break;
            }

        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            mCharBuffer.append(ch, start, length);
        }

        public ArrayList<Area> getAreaList() {
            return mAreaList;
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException { }

        @Override
        public void processingInstruction(String target, String data) throws SAXException { }

        @Override
        public void skippedEntity(String name) throws SAXException { }
    }
}
