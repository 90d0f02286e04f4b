/*
 * Builds a list of Recipe objects from a recipe XML stream as a SAX callback handler. startElement
 * clears the text buffer for every element and opens a new Recipe when a Name element starts.
 * characters collects the element's text, and endElement trims it, rewrites placeholder tokens
 * into punctuation, fractions and superscript or subscript digits, and stores it in the matching
 * field of the open Recipe. The Recipe is appended to the public recordList when its Name element
 * closes, so callers read recordList after parsing ends. Header text also goes through
 * setForPaidOrNot, which marks the recipe as paid when its title is in a fixed list.
 */
package com.lantarel.mediterranean.parser;

import com.lantarel.mediterranean.entities.Recipe;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One instance keeps parse state across callbacks, so it serves one parse at a time; recordList is
 * never cleared here, so a second parse with the same instance adds to the earlier results.
 */
public class MyXMLHandler extends DefaultHandler 
{
    
    Boolean currentElement = false;
    /**
     * Holds the trimmed text of the element that just ended; endElement rewrites it step by step
     * before handing it to a Recipe setter.
     */
    String currentValue = null;
    /**
     * The Recipe being filled; it is null until the first Name element starts, and each later Name
     * start replaces it with a fresh object.
     */
    Recipe record = null;
    /**
     * Parsed recipes in document order, one entry per closed Name element.
     */
    public List<Recipe> recordList = new ArrayList<Recipe>();
    /**
     * Holds the text chunks for the current element; it is null until the first startElement call
     * creates it.
     */
    StringBuffer currentBuffer;
	String eight;
   //parsing starting element
    @Override
    public void startElement(String uri, String localName, 
            String qName, Attributes attributes) throws SAXException 
    {        
        
        // Resetting on every start means a parent element's buffer holds only the text that
        // follows its last child's start, not the child text.
        currentValue = "";
        currentBuffer = new StringBuffer();
        // The match is exact-case here while endElement ignores case, and SAX fills localName only
        // when the parser is namespace aware.
        if(localName.equals("Name"))
        {
            
						record = new Recipe();
        }
       
        
    }
    
    //parsing ending element
    @Override
    public void endElement(String uri, 
            String localName, String qName) throws SAXException 
    {
        currentElement = false;
        // Trimming removes the indentation and line breaks that characters lets through, for
        // example "\n   Lemon Scones\n" becomes "Lemon Scones".
        currentValue = currentBuffer.toString().trim();
       
		if(localName.equalsIgnoreCase("Name")){
        		
			// The Recipe is added when Name closes, so the field elements that fill it must close
			// before this; a field element that comes before the first Name start would
			// dereference a null record.
			recordList.add(record);
        	} 
			else if(localName.equalsIgnoreCase("Header")){

				// The paid check runs on the raw text before the '@' swap below, which is why one
				// title in the list still contains '@'.
				setForPaidOrNot(currentValue);
				// replaceAll reads its first argument as a regex, but these tokens contain no
				// special characters, so they match as plain text; for example "Chef@s Pick 1#2"
				// becomes "Chef's Pick 1/2".
				currentValue=currentValue.replaceAll("@", "'");
				currentValue=currentValue.replaceAll("#", "/");
				currentValue=currentValue.replaceAll("786", "&");
				record.setName(currentValue);

        	} else if(localName.equalsIgnoreCase("Summary")){

				currentValue=currentValue.replaceAll("@", "'");
				currentValue=currentValue.replaceAll("#", "/");
				currentValue=currentValue.replaceAll("786", "&");
				record.setSummary(currentValue);
        	}else if(localName.equalsIgnoreCase("PrepTime")){
				// "30 minutes" is stored as "30 min"; no other token is rewritten for this field.
				record.setPrepTime(currentValue.replaceAll("minutes", "min"));
        	}else if(localName.equalsIgnoreCase("CookTime")){

				// Cook time handles only the minutes word, '#', super1 and subscript2, so other
				// placeholder tokens stay as written.
				currentValue=currentValue.replaceAll("minutes", "min");

				currentValue=currentValue.replaceAll("#", "/");
		currentValue=currentValue.replaceAll("super1", "\u00B9");
currentValue=currentValue.replaceAll("subscript2", "\u2082");


				record.setCookTime(currentValue);

        	} else if(localName.equalsIgnoreCase("Yield")){

// Yield applies the full token table; for example "1#2 cup" becomes "1/2 cup" and "xsuper2"
// becomes "x" followed by a superscript two.
currentValue=currentValue.replaceAll("#", "/");
currentValue=currentValue.replaceAll("super1", "\u00B9");
currentValue=currentValue.replaceAll("super2", "\u00B2");
currentValue=currentValue.replaceAll("super3", "\u00B3");
currentValue=currentValue.replaceAll("super4", "\u2074");
currentValue=currentValue.replaceAll("super5", "\u2075");
currentValue=currentValue.replaceAll("super6", "\u2076");
currentValue=currentValue.replaceAll("super7", "\u2077");
currentValue=currentValue.replaceAll("super8", "\u2078");
currentValue=currentValue.replaceAll("super9", "\u2079");
currentValue=currentValue.replaceAll("subscript1", "\u2081");
currentValue=currentValue.replaceAll("subscript2", "\u2082");
currentValue=currentValue.replaceAll("subscript3", "\u2083");
currentValue=currentValue.replaceAll("subscript4", "\u2084");
currentValue=currentValue.replaceAll("subscript5", "\u2085");
currentValue=currentValue.replaceAll("subscript6", "\u2086");
currentValue=currentValue.replaceAll("subscript7", "\u2087");
currentValue=currentValue.replaceAll("subscript8", "eeeee");
currentValue=currentValue.replaceAll("subscript9", "\u2089");
// This rule runs after the super and subscript words, so it only sees the digit pairs that remain
// in the text.
currentValue=currentValue.replaceAll("88","\u00EF\u00BF\u00BD");
// For example "Salt 786 Pepper" becomes "Salt & Pepper"; the rule matches those three digits
// anywhere in the text.
currentValue=currentValue.replaceAll("786","&");
currentValue=currentValue.replaceAll("@","'");
				// replace treats its argument literally, which gives the same result as replaceAll
				// for this token.
				record.setYield(currentValue.replace("minutes", "min"));
        	} else if(localName.equalsIgnoreCase("Ingredient")){

// Ingredient text goes through the same table as Yield, in the same order, but without the minutes
// step.
currentValue=currentValue.replaceAll("#", "/");
currentValue=currentValue.replaceAll("super1", "\u00B9");
currentValue=currentValue.replaceAll("super2", "\u00B2");
currentValue=currentValue.replaceAll("super3", "\u00B3");
currentValue=currentValue.replaceAll("super4", "\u2074");
currentValue=currentValue.replaceAll("super5", "\u2075");
currentValue=currentValue.replaceAll("super6", "\u2076");
currentValue=currentValue.replaceAll("super7", "\u2077");
currentValue=currentValue.replaceAll("super8", "\u2078");
currentValue=currentValue.replaceAll("super9", "\u2079");
currentValue=currentValue.replaceAll("subscript1", "\u2081");
currentValue=currentValue.replaceAll("subscript2", "\u2082");
currentValue=currentValue.replaceAll("subscript3", "\u2083");
currentValue=currentValue.replaceAll("subscript4", "\u2084");
currentValue=currentValue.replaceAll("subscript5", "\u2085");
currentValue=currentValue.replaceAll("subscript6", "\u2086");
currentValue=currentValue.replaceAll("subscript7", "\u2087");
currentValue=currentValue.replaceAll("subscript8", "eeeee");
currentValue=currentValue.replaceAll("subscript9", "\u2089");
currentValue=currentValue.replaceAll("88","\u00EF\u00BF\u00BD");
currentValue=currentValue.replaceAll("786","&");
currentValue=currentValue.replaceAll("@","'");
				record.setIngredient(currentValue);
        	} else if(localName.equalsIgnoreCase("Instruction")){

				// Instruction text is stored trimmed, with no token rewriting.
				record.setInstruction(currentValue);
        	} else if(localName.equalsIgnoreCase("Prepration")){

				// Here '@' is rewritten before the super and subscript words rather than at the
				// end, and there is no minutes step.
				currentValue=currentValue.replaceAll("#","/");
				currentValue=currentValue.replaceAll("@","'");
				currentValue=currentValue.replaceAll("super1", "\u00B9");
				currentValue=currentValue.replaceAll("super2", "\u00B2");
				currentValue=currentValue.replaceAll("super3", "\u00B3");
				currentValue=currentValue.replaceAll("super4", "\u2074");
				currentValue=currentValue.replaceAll("super5", "\u2075");
				currentValue=currentValue.replaceAll("super6", "\u2076");
				currentValue=currentValue.replaceAll("super7", "\u2077");
				currentValue=currentValue.replaceAll("super8", "\u2078");
				currentValue=currentValue.replaceAll("super9", "\u2079");
				currentValue=currentValue.replaceAll("subscript1", "\u2081");
				currentValue=currentValue.replaceAll("subscript2", "\u2082");
				currentValue=currentValue.replaceAll("subscript3", "\u2083");
				currentValue=currentValue.replaceAll("subscript4", "\u2084");
				currentValue=currentValue.replaceAll("subscript5", "\u2085");
				currentValue=currentValue.replaceAll("subscript6", "\u2086");
				currentValue=currentValue.replaceAll("subscript7", "\u2087");
				currentValue=currentValue.replaceAll("subscript8", "eeeee");
				currentValue=currentValue.replaceAll("subscript9", "\u2089");
				currentValue=currentValue.replaceAll("88","\u00EF\u00BF\u00BD");
				currentValue=currentValue.replaceAll("786","&");
				record.setPreparation(currentValue);
        	}
        
    }
    
    /**
     * The parser may split one element's text across several calls, so each chunk is appended to
     * currentBuffer rather than assigned.
     */
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        
        //extract character otherwise it takes \n as a string
        if(length != 1 || ch[start] != '\n')
        currentBuffer.append(new String(ch, start, length));
    }

    // marks the current record as paid when its header is one of the paid recipes
    private void setForPaidOrNot(String currentValue) {
       
				// The title is compared case-insensitively against each listed name, so "slow
				// cooker bbq pulled pork" also matches. Every branch has the same effect,
				// setIsPaid(1), and nothing here ever sets a value other than 1, so an unlisted
				// recipe keeps whatever isPaid value the Recipe already had.
				if(currentValue.equalsIgnoreCase("Jalape\u00f1o Bacon Butternut Squash Soup")){
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Roasted Red Pepper and Sweet Potato Soup")){
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Slow Cooker Pork and Sauerkraut")){
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Slow Cooker BBQ Pulled Pork")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Slow Cooker Moroccan Apricot Chicken")){
				
				record.setIsPaid(1);
				
			}

			// Each separate if chain below is checked independently of the chains before it;
			// because each branch only sets the same flag, the order of the chains does not change
			// the result.
			if(currentValue.equalsIgnoreCase("Lunchbox Stuffed Peppers")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Parsnip Hash Browns")){
				
				record.setIsPaid(1);
				
			}


			if(currentValue.equalsIgnoreCase("Pumpkin Pancakes")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Anytime Waffles")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Farina Farina")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Greek Yogurt and Fruit Bowls")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Orange Ricotta Pancakes")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Lemon Scones")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Savory Fava Beans with Warm Pita Bread")){
				
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Immune-Building Vegetable Broth")){
			record.setIsPaid(1);
			}else if(currentValue.equalsIgnoreCase("Coconut Curry Chowder")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Curried Cream of Broccoli Soup")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Teriyaki-Turkey Meatball Soup")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Thai Butternut Squash Soup")){
				
				record.setIsPaid(1);
				
			}
			// A title that differs from a listed one only by spacing or punctuation, such as a
			// missing hyphen, does not match, because equalsIgnoreCase compares every character
			// apart from letter case.
			if(currentValue.equalsIgnoreCase("Turkish Chopped Salad")){
			record.setIsPaid(1);
			}else if(currentValue.equalsIgnoreCase("Waldorf Tuna Salad")){
				
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Homemade Mayonnaise")){
			record.setIsPaid(1);
			}else if(currentValue.equalsIgnoreCase("Olive Oil Mayo")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Honey Pepper Vinaigrette")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Cave Man Ketchup")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Sweet and Spicy Vinaigrette")){
				
				record.setIsPaid(1);
				
			}

			
			if(currentValue.equalsIgnoreCase("Morning Spice")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Italian Seasoning")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Dukkah")){
				
				record.setIsPaid(1);
				
			}

			
			if(currentValue.equalsIgnoreCase("Nutty Fruit Stackers")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Southwest Deviled Eggs")){
				
				record.setIsPaid(1);
				
			}
			
			if(currentValue.equalsIgnoreCase("Club Sandwich Salad")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Chinese Chicken Salad")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Classic Beef Stew")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Hearty Chili")){
				
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Macadamia Nut Crusted Mahi-Mahi")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Olive-Oil Braised Albacore")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Salmon a L@Afrique du Nord")){
				
				// This entry keeps the raw '@' placeholder because endElement calls this method
				// before it replaces '@' with an apostrophe.
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Tandoori Chicken Thighs")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Slow-Roasted Rack of Lamb")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Chocolate Chili")){
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Spicy Stuffed Eggplant")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Beef Stuffed Zucchini")){
				
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Cauliflower Rice")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Creamy Spiced Broccoli")){
				
				record.setIsPaid(1);
				
			}

			if(currentValue.equalsIgnoreCase("Pastitsio")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Mediterranean Beef Kabobs")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Meaty Eggplant Casserole")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Lemon Pork Chops")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Roasted Pork Loin with Apricots")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Pork Sausage with White Beans and Tomatoes")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Grilled Eggplant and Zucchini")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Pizza Dough")){
				
				record.setIsPaid(1);
				
			}

// When adding a paid title, write it exactly as the raw Header text appears in the XML, including
// placeholder tokens such as '#' or "786", since none of them have been rewritten yet.
if(currentValue.equalsIgnoreCase("Wild Rice Pilaf")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Moroccan Couscous")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Couscous with Tomatoes and Cucumbers")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Basic Polenta")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Grilled Polenta with Gorgonzola")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Pan-Fried Polenta with Prosciutto and Parmesan")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Bulgur Salad with White Beans and Spinach")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Tabbouleh")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Stuffed Kibbeh")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Bulgur-Stuffed Zucchini")){
				
				record.setIsPaid(1);
				
			}

if(currentValue.equalsIgnoreCase("Orange, Chocolate, and Pistachio Biscotti")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Classic Biscotti")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Sugar Syrup")){
				
				record.setIsPaid(1);
				
			}

			// This is the last group; falling through every chain leaves the record unchanged.
			if(currentValue.equalsIgnoreCase("Berries and Whipped Coconut Cream")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Whipped Coconut Cream")){
				
				record.setIsPaid(1);
				
			}else if(currentValue.equalsIgnoreCase("Honey Frosting")){
				
				record.setIsPaid(1);
				
			}
       
    }
    
}
