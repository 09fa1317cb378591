/*
 * Loads a properties bundle of error message patterns once, when the class is loaded, by finding a
 * res directory relative to where the compiled class sits. getConfigurableMessage fills numbered
 * placeholders in those patterns, and the parse methods use it to build their
 * NumberFormatException messages. The remaining helpers convert between primitive values and
 * strings of '0' and '1' written most significant bit first. getInt and getShort join byte arrays
 * big-endian by concatenating each byte's bit string and parsing the result.
 */
package compressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.jar.JarFile;

/**
 * A class suited as a collection of utility methods
 * used by other classes in the application.
 */
public abstract class Utilities {
	
	/**
	 * These tokens are joined with a 1-based index to form placeholders such as {1} and {2}.
	 */
	private static final char CONFIGURABLE_MESSAGE_OPENING_TOKEN = '{';
	private static final char CONFIGURABLE_MESSAGE_CLOSING_TOKEN = '}';
	private static final String ERRORS_FILE_NAME = "errors.properties";
	
	/**
	 * It is assigned exactly once, from tmpBundle at the end of the static block, because a static
	 * final field cannot be assigned inside the try and again on the catch paths.
	 */
	private static final ResourceBundle BUNDLE;
	
	static {
		
		// This is the URL of this class's own file; its protocol tells whether the classes sit in
		// a directory (file) or inside a jar (jar).
		URL klass = Utilities.class.getResource("Utilities.class");
		String protocol = klass.getProtocol();
		
		String classURL = klass.toString();
		String compressorPackageURL = classURL.substring(0,classURL.lastIndexOf('/'));
		
		String resDirectoryURL = null;
		if(protocol.equals("file")) {
			
			// For a directory layout, the code strips the file name and climbs two more levels, so
			// .../build/classes/compressor/Utilities.class becomes .../build/classes, then
			// .../build, then .../build/res.
			String srcDirectoryURL = compressorPackageURL.substring(0,compressorPackageURL.lastIndexOf('/'));
			String rootDirectoryURL = srcDirectoryURL.substring(0,srcDirectoryURL.lastIndexOf('/'));
			resDirectoryURL = rootDirectoryURL + "/res";
		}
		else if(protocol.equals("jar")) {
			
			// Inside a jar the URL looks like jar:file:/app.jar!/compressor/Utilities.class, so
			// one level up from the package gives jar:file:/app.jar! and the res directory is
			// jar:file:/app.jar!/res.
			String rootDirectoryURL = compressorPackageURL.substring(0,compressorPackageURL.lastIndexOf('/'));
			resDirectoryURL = rootDirectoryURL + "/res";
		}
		
		PropertyResourceBundle tmpBundle = null;
		
		try {
			
			URL resDirectory = new URL(resDirectoryURL);
			URL errorsProperties = new URL(resDirectory + "/" + ERRORS_FILE_NAME);
			
			if(errorsProperties.getProtocol().equals("jar")) {
				
				String errorsPropertiesURL = errorsProperties.toString();
				// The code drops the "jar:" prefix and everything from "!/" onward to get the jar
				// file's own URL (file:/app.jar), converts it to a File and opens it; the entry
				// path is whatever follows "!/", here res/errors.properties.
				JarFile jar = new JarFile(new File(new URL(errorsPropertiesURL.substring("jar:".length(),errorsPropertiesURL.indexOf("!/"))).toURI()));
				String entryPath = errorsPropertiesURL.substring(errorsPropertiesURL.indexOf("!/")+2);
				InputStream stream = jar.getInputStream(jar.getEntry(entryPath));
				tmpBundle = new PropertyResourceBundle(stream);
				stream.close();
				jar.close();
			}
			else if(errorsProperties.getProtocol().equals("file")){
				
				InputStream stream = new FileInputStream(new File(errorsProperties.toURI()));
				tmpBundle = new PropertyResourceBundle(stream);
				stream.close();
			}
			else {
				
				// For any other protocol, the bundle is read through URL.openStream.
				tmpBundle = new PropertyResourceBundle(errorsProperties.openStream());
			}
		}
		catch (MalformedURLException e) {
			
			// Failures are only printed, not rethrown; tmpBundle then stays null, and so does
			// BUNDLE.
			e.printStackTrace();
		}
		catch (IOException e) {
			
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		
		BUNDLE = tmpBundle;
	}
	
	/**
	 * A private constructor on an abstract class means no instance can be created; every member is
	 * static.
	 */
	private Utilities() {
		
	}
	
	// Gets a configurable message from the errors bundle,
	// replacing the {n} placeholders with the given info
	public static String getConfigurableMessage(int errorNumber, String... info) {
		
		// The key is the error number as a decimal string, so 1 looks up "1";
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		String pattern = BUNDLE.getString(Integer.toString(errorNumber));
		
		// This branch is reached only when a null array is passed explicitly; a call with no extra
		// arguments gets an empty array, and the loop below does nothing.
		if(info == null) {
			return pattern;
		}
		
		for(int i=0;i<info.length;i++) {
			
			// Every occurrence of {i+1} is replaced, so a pattern "{1} uses {2} bits" with
			// ("byte", "9") becomes "byte uses 9 bits".
			pattern = pattern.replace(CONFIGURABLE_MESSAGE_OPENING_TOKEN+Integer.toString(i+1)+CONFIGURABLE_MESSAGE_CLOSING_TOKEN, info[i]);
		}
		
		return pattern;
	}
	
	// Outputs the binary representation of a Byte
	// :: byte _b -> String
	public final static String toBinaryString(byte b) {
		
		String ret = "";
		byte mask = 1;
		
		for(int i=0;i<Byte.SIZE;i++) {
			
			// (b | mask) == b holds only when the masked bit is already set in b; prepending puts
			// the most significant bit on the left, so 5 gives "00000101" and -1 gives "11111111".
			if((b | mask) == b) {
				
				ret = "1" + ret;
			}
			else {
				
				ret = "0" + ret;
			}
			
			mask = (byte) (mask << 1);
		}
		return ret;
	}
	
	// Outputs the binary representation of a Character
	// :: char _b -> String
	public final static String toBinaryString(char c) {
		
		String ret = "";
		char mask = 1;
		
		for(int i=0;i<Character.SIZE;i++) {
			
			// This is the same test over 16 bits, so 'A' (65) gives "0000000001000001".
			if((c | mask) == c) {
				
				ret = "1" + ret;
			}
			else {
				
				ret = "0" + ret;
			}
			
			mask = (char) (mask << 1);
		}
		return ret;
	}
	
	
	// Parses a string of characters as
	// a binary textual representation
	// of a Byte (signed)
	public final static byte parseByte(String s) {
		
		// Shorter strings are accepted and read as if padded on the left with zeros; an empty
		// string gives 0.
		if(s.length() > Byte.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "byte", Integer.toString(s.length()), Integer.toString(Byte.SIZE)));
		}
		
		byte ret = 0;
		char b;
		
		for(int i=0;i<s.length();i++) {
			
			if(i > 0) {
				
				// The value shifts left before every digit except the first, so "101" goes 1, 10,
				// 101 = 5; eight digits that start with 1 go negative, so "10000000" gives -128.
				ret  = (byte) (ret << 1);
			}
			
			b = s.charAt(i);
			
			if(b == '1') {
				
				ret = (byte) (ret | 0b1);
			}
			else if(b != '0'){
				
				// The reported index is the 0-based position of the offending character.
				throw new NumberFormatException(getConfigurableMessage(2, Character.toString(b), Integer.toString(i)));
			}
		}
		
		return ret;
	}
	
	
	// Parses a string of characters as
	// a binary textual representation
	// of a Character (unsigned)
	public final static char parseChar(String s) {
		
		if(s.length() > Character.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "char", Integer.toString(s.length()), Integer.toString(Character.SIZE)));
		}
		
		char ret = 0;
		char b;
		
		for(int i=0;i<s.length();i++) {
			
			if(i > 0) {
				
				// char is unsigned, so sixteen ones give 65535 rather than a negative value.
				ret  = (char) (ret << 1);
			}
			
			b = s.charAt(i);
			
			if(b == '1') {
				
				ret = (char) (ret | 0b1);
			}
			else if(b != '0'){
				
				throw new NumberFormatException(getConfigurableMessage(2, Character.toString(b), Integer.toString(i)));
			}
		}
		
		return ret;
	}
	
	// Parses a string of characters as
	// a binary textual representation
	// of a Short (signed)
	public final static short parseShort(String s) {
		
		if(s.length() > Short.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "short", Integer.toString(s.length()), Integer.toString(Short.SIZE)));
		}
		
		short ret = 0;
		char b;
		
		for(int i=0;i<s.length();i++) {
			
			if(i > 0) {
				
				ret  = (short) (ret << 1);
			}
			
			b = s.charAt(i);
			
			if(b == '1') {
				
				ret = (short) (ret | 0b1);
			}
			else if(b != '0'){
				
				throw new NumberFormatException(getConfigurableMessage(2, Character.toString(b), Integer.toString(i)));
			}
		}
		
		return ret;
	}

	// Parses a string of characters as
	// a binary textual representation
	// of an Integer
	public final static int parseInt(String s) {
		
		if(s.length() > Integer.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "int", Integer.toString(s.length()), Integer.toString(Integer.SIZE)));
		}
		
		int ret = 0;
		char b;
		
		for(int i=0;i<s.length();i++) {
			
			if(i > 0) {
				
				// With 32 digits the leading bit becomes the sign bit, so thirty-two ones give -1.
				ret  = ret << 1;
			}
			
			b = s.charAt(i);
			
			if(b == '1') {
				
				ret = ret | 0b1;
			}
			else if(b != '0'){
				
				throw new NumberFormatException(getConfigurableMessage(2, Character.toString(b), Integer.toString(i)));
			}
		}
		
		return ret;
	}
	
	// Parses a string of characters as
	// a binary textual representation
	// of a Byte (unsigned)
	public final static short parseUnsignedByte(String s) {
		
		if(s.length() > Byte.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "byte", Integer.toString(s.length()), Integer.toString(Byte.SIZE)));
		}
		
		// The result is built in a short, so "11111111" gives 255 instead of the -1 that parseByte
		// returns.
		short ret = 0;
		char b;
		
		for(int i=0;i<s.length();i++) {
			
			if(i > 0) {
				
				ret  = (short) (ret << 1);
			}
			
			b = s.charAt(i);
			
			if(b == '1') {
				
				ret = (short) (ret | 0b1);
			}
			else if(b != '0'){
				
				throw new NumberFormatException(getConfigurableMessage(2, Character.toString(b), Integer.toString(i)));
			}
		}
		
		return ret;
	}
	
	// Constructs an integer starting from a
	// byte array
	// :: byte[] _bytes -> int
	public final static int getInt(byte[] bytes) {
		
		// More than 4 bytes is rejected; an empty array produces "" and so parses to 0.
		if(bytes.length * Byte.SIZE > Integer.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "int", Integer.toString(bytes.length * Byte.SIZE), Integer.toString(Integer.SIZE)));
		}
		
		String buffer = "";
		for (byte b : bytes) {
			
			// Bytes are joined big-endian, so {0x01, 0x02} gives "0000000100000010", which parses
			// to 258.
			buffer += toBinaryString(b);
		}
		
		return parseInt(buffer);
	}
	
	// Constructs a short starting from a
	// byte array
	// :: byte[] _bytes -> short
	public final static short getShort(byte[] bytes) {
		
		if(bytes.length * Byte.SIZE > Short.SIZE) {
			
			throw new NumberFormatException(getConfigurableMessage(1, "short", Integer.toString(bytes.length * Byte.SIZE), Integer.toString(Short.SIZE)));
		}
		
		String buffer = "";
		for (byte b : bytes) {
			
			buffer += toBinaryString(b);
		}
		
		// At most 2 bytes are allowed; {(byte)0xFF, (byte)0xFE} gives sixteen bits with the top
		// bit set, which is -2.
		return parseShort(buffer);
	}
	
}
