/*
 * Shows a full-screen registration prompt: a dark rounded panel with one button row per entry of
 * optionLabels, each with a wrapped description, plus a Don't Show again box and a SKIP button
 * below the rows. The static selectedIndex is the shared state. Key presses move it with
 * wrap-around, pointerPressed sets it by hit area, paint highlights the matching images, and
 * activateOption turns it into an action. A touch acts only on pointerReleased, after a
 * pointerPressed. Actions go to the RegistrationMenu built in the constructor, to
 * AppController.showNextScreen, or to the owner's appDataStore.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class RegistrationCanvas extends Canvas {
    private Font normalFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private Font boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    protected MainMidlet owner;
    
    protected RegistrationMenu menuController;
    
    private Image selectedMenuImage;
    private Image menuImage;
    private Image unselectedOptionImage;
    private Image selectedOptionImage;
    private Image selectedSkipImage;
    private Image skipImage;
    
    private boolean trialMode = false;
    
    /**
     * Static, so the highlighted option is shared by every instance and kept when a new canvas is
     * built; pointerPressed sets it to -1 when a touch misses every hit area, and then nothing is
     * highlighted.
     */
    private static int selectedIndex = 0;
    private String[] optionLabels;
    private String[] optionDescriptions;
    
    /**
     * Running bottom edge of the current row while paint loops; after the loop it sits one spacing
     * below the last row and positions the lower controls.
     */
    private int itemY = 0;
  /**
   * Recomputed on every paint and also read by pointerPressed, so touch hit areas use the spacing
   * from the last paint.
   */
  private int itemSpacing = 0;
    /**
     * Set by pointerPressed and cleared by pointerReleased, so a release only activates an option
     * when a press on this canvas came first.
     */
    private boolean pressed = false;
	
    RegistrationCanvas(MainMidlet owner) {
        this.owner = owner;
        setFullScreenMode(true);
        
        // A failure while loading or resizing is only logged; any image after the failing one
        // stays null.
        try {
            selectedMenuImage = Image.createImage("/newMigitalEngine/registration/menu1.png");
            menuImage = Image.createImage("/newMigitalEngine/registration/menu2.png");
            unselectedOptionImage = Image.createImage("/newMigitalEngine/registration/unselectOption.png");
            selectedOptionImage = Image.createImage("/newMigitalEngine/registration/selectOption.png");
            
            selectedSkipImage = Image.createImage("/newMigitalEngine/registration/skip_1.png");
            skipImage = Image.createImage("/newMigitalEngine/registration/skip_2.png");
            
			// On screens wider than 310 px, the row images are stretched to 300 px wide and the
			// option box images to 230 px, each 5 px taller; the skip images keep their size.
			if(this.getWidth() > 310) {
                selectedMenuImage = MainMidlet.resizeImage(selectedMenuImage, 300,selectedMenuImage.getHeight() + 5);
                menuImage   = MainMidlet.resizeImage(menuImage, 300,menuImage.getHeight() + 5);
                unselectedOptionImage= MainMidlet.resizeImage(unselectedOptionImage, 230,unselectedOptionImage.getHeight() + 5);
                selectedOptionImage    	= MainMidlet.resizeImage(selectedOptionImage, 230, selectedOptionImage.getHeight() + 5);
            }
						
        } catch (IOException ex) {
			System.out.println(" In Reg page image loading : " +  ex);
        } catch (Exception ex) {
			System.out.println(" In Reg page image loading : " +  ex);
        }
        
 		// Built after the images so the controller gets a fully set up canvas.
 		menuController = new RegistrationMenu(this);
        
		optionLabels = MenuLabels.createAccountLabel;
        optionDescriptions = MenuLabels.signUpPromptLabels;
        
        itemY = 0;
    }

    /**
     * Picks the label and description arrays, then repaints; serviceRepaints blocks until that
     * paint has run, so the new labels are on screen when this returns.
     */
    public final void updateLabels(boolean trialMode) {
        this.trialMode = false;
        if (this.trialMode) {
            optionLabels = MenuLabels.createAccountOptions;
            optionDescriptions = MenuLabels.signInPromptOptions;
            
        } else {
            optionLabels = MenuLabels.createAccountLabel;
            optionDescriptions = MenuLabels.signUpPromptLabels;
            
        }
        repaint();
        serviceRepaints();
    }

    /**
     * Clears the screen to white, draws a dark panel inset 2 px with rounded corners, then picks a
     * layout from the screen size. Every layout reads optionDescriptions[count] for each label, so
     * that array must be at least as long as optionLabels.
     */
    protected final void paint(Graphics g1) {
        g1.setFont(normalFont);
		g1.setColor(0x0);
	    g1.fillRect(0, 0, getWidth(), getHeight());
	    g1.setColor(0xffffff);
	    g1.fillRect(0,0,getWidth(), getHeight());
	
	    g1.setColor(0x333333);
		g1.fillRoundRect(2, 2, this.getWidth()-4, this.getHeight()-4, 20, 20);
	  
		g1.setColor(0xffffff);
		// Tall layout: itemSpacing is h/2 - h/4. For height 320 that is 80, so with two labels the
		// button images start at y 40 and 120, separator lines fall at 80 and 160, and itemY ends
		// at 240.
		if(this.getHeight()>240)
		{
	    itemSpacing = (((getHeight()/2)))-(((this.getHeight()/4)));
        itemY = itemSpacing;
        for (int count = 0; count < optionLabels.length; count++, itemY += itemSpacing) {
			g1.setColor(0xffffff);
		    g1.setFont(boldFont);
            // Descriptions wrap to half the screen width minus 4, and line n of row count is drawn
            // at count*itemSpacing + n*fontHeight + fontHeight/2.
            String[] text = wrapText(optionDescriptions[count], boldFont, (getWidth()/2) - 4);
            for (int count2 = 0; count2 < text.length; count2++) {
                g1.drawString(text[count2], getWidth()/2, (count * itemSpacing) + count2 * boldFont.getHeight() + (boldFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
            }
            if (selectedIndex == count) {
		g1.drawImage(selectedMenuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
            } else {
        g1.drawImage(menuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
            }
		  
			
	        g1.setFont(normalFont);
	     	g1.setColor(0xffffff);
	        // The label is centred vertically inside the button image by offsetting half the image
	        // height minus half the font height.
	        g1.drawString(optionLabels[count], getWidth()/2, itemY - (itemSpacing/2)+(selectedMenuImage.getHeight()/2-normalFont.getHeight()/2 ), Graphics.HCENTER | Graphics.TOP);
			
				g1.drawLine(0, itemY, getWidth(), itemY);
			
			
        }
		
		
		
		// After the loop itemY is (labels + 1) * itemSpacing, so the box goes 25 px below it.
		// Index 1 highlights both this box and the second row when there is one.
		if (selectedIndex == 1) {
		g1.drawImage(selectedOptionImage, 10, itemY+25, 0);
		}
		else{
		g1.drawImage(unselectedOptionImage, 10, itemY+25, 0);
		
		}
		g1.drawString("Don't Show again", unselectedOptionImage.getWidth()/2-30, (itemY +25)+(unselectedOptionImage.getHeight()/4)-2, 0);
		
		// The SKIP button is right-aligned with a 25 px margin and highlighted for index 2; its
		// caption is placed using the selected image's size, so both images should match.
		if (selectedIndex == 2) {
		g1.drawImage(selectedSkipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY+25, 0);
		}
		else{
		g1.drawImage(skipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY+25, 0);
		
		}
		g1.drawString("SKIP", this.getWidth()-30-(selectedSkipImage.getWidth()/2)-10, (itemY +25)+(selectedSkipImage.getHeight()/2)-7, 0);
		}
		
		else if(this.getWidth() > 320 && this.getWidth()<320)
		{
				itemSpacing = (((getHeight()/2)))-(((this.getHeight()/9)));
		        itemY = itemSpacing;
				if(optionLabels.length == 2)
				{
				for (int count = 0; count < optionLabels.length-1; count++, itemY += itemSpacing) {
								g1.setColor(0xffffff);
							    g1.setFont(boldFont);
					            String[] text = wrapText(optionDescriptions[count], boldFont,  getWidth() - 4);
					            for (int count2 = 0; count2 < text.length; count2++) {
					                g1.drawString(text[count2], getWidth()/2, (count * itemSpacing) + count2 * boldFont.getHeight() + (boldFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
					            }
					            if (selectedIndex == count) {
					        	g1.drawImage(selectedMenuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
					            } else {
																								
					                g1.drawImage(menuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
					            }
							  
								
						        g1.setFont(normalFont);
						     	g1.setColor(0xffffff);
					          	g1.drawString(optionLabels[count], getWidth()/2, itemY - (itemSpacing/2)+(selectedMenuImage.getHeight()/2-normalFont.getHeight()/2 ), Graphics.HCENTER | Graphics.TOP);
					
								g1.drawLine(0, itemY, getWidth(), itemY);
								
								
					        }
							g1.setColor(0xffffff);
						
				g1.drawString(optionLabels[2], getWidth()-4, this.getHeight()-4, Graphics.RIGHT | Graphics.BOTTOM);
				}
				else if(optionLabels.length == 2)
				{
				for (int count = 0; count < optionLabels.length; count++, itemY += itemSpacing) {
								g1.setColor(0xffffff);
							    g1.setFont(boldFont);
					            String[] text = wrapText(optionDescriptions[count], boldFont, getWidth() - 4);
					            for (int count2 = 0; count2 < text.length; count2++) {
					                g1.drawString(text[count2], getWidth()/2, (count * itemSpacing) + count2 * boldFont.getHeight() + (boldFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
					            }
					            if (selectedIndex == count) {
					        	g1.drawImage(selectedMenuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
					            } else {																		
					                g1.drawImage(menuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
					            }
							  
								
						        g1.setFont(normalFont);
						     	g1.setColor(0xffffff);
					          	g1.drawString(optionLabels[count], getWidth()/2, itemY - (itemSpacing/2)+(selectedMenuImage.getHeight()/2-normalFont.getHeight()/2 ), Graphics.HCENTER | Graphics.TOP);
					
								g1.drawLine(0, itemY, getWidth(), itemY);
					        	
								
					        }
				}
				if (selectedIndex == 1) {
		            		g1.drawImage(selectedOptionImage, 25, itemY-50, 0);
					        }
					        else{
					            g1.drawImage(unselectedOptionImage, 25, itemY-50, 0);
							
			            }
			    g1.drawString("Don't Show again", unselectedOptionImage.getWidth()/2, (itemY-50)+(unselectedOptionImage.getHeight()/3), 0);
				
					if (selectedIndex == 2) {
					        g1.drawImage(selectedSkipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY+25, 0);
					        }
					        else{
					        g1.drawImage(skipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY+25, 0);
							
			                }
		       g1.drawString("SKIP", this.getWidth()-30-(selectedSkipImage.getWidth()/2)-10, (itemY +25)+(selectedSkipImage.getHeight()/2)-7, 0);
			
		}
		else
		{
		 // Fallback layout for heights up to 240: itemSpacing is h/2 - h/8. For height 240 that is
		 // 90, so rows start at 45 and 135. Here the lower controls sit half a spacing above
		 // itemY, not 25 px below it.
		 itemSpacing = (((getHeight()/2)))-(((this.getHeight()/8)));
        itemY = itemSpacing;
        for (int count = 0; count < optionLabels.length; count++, itemY += itemSpacing) {
			g1.setColor(0xffffff);
		    g1.setFont(boldFont);
            String[] text = wrapText(optionDescriptions[count], boldFont, (getWidth()/2) - 4);
            for (int count2 = 0; count2 < text.length; count2++) {
                g1.drawString(text[count2], getWidth()/2, (count * itemSpacing) + count2 * boldFont.getHeight() + (boldFont.getHeight()/2), Graphics.HCENTER | Graphics.TOP);
            }
            if (selectedIndex == count) {
		g1.drawImage(selectedMenuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
            } else {
        g1.drawImage(menuImage, getWidth()/2,( itemY - (itemSpacing/2)), Graphics.HCENTER | Graphics.TOP);
            }
		  
			
	        g1.setFont(normalFont);
	     	g1.setColor(0xffffff);
	        g1.drawString(optionLabels[count], getWidth()/2, itemY - (itemSpacing/2)+(selectedMenuImage.getHeight()/2-normalFont.getHeight()/2 ), Graphics.HCENTER | Graphics.TOP);
			
				g1.drawLine(0, itemY, getWidth(), itemY);
			
			
        }
		
		
		
		if (selectedIndex == 1) {
		g1.drawImage(selectedOptionImage, 10, itemY - (itemSpacing/2), 0);
		}
		else{
		g1.drawImage(unselectedOptionImage, 10, itemY - (itemSpacing/2), 0);
		
		}
		g1.drawString("Don't Show again", unselectedOptionImage.getWidth()/2-30, (itemY - (itemSpacing/2))+(unselectedOptionImage.getHeight()/4)-2, 0);
		
		if (selectedIndex == 2) {
		g1.drawImage(selectedSkipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY - (itemSpacing/2), 0);
		}
		else{
		g1.drawImage(skipImage, this.getWidth()-25- selectedSkipImage.getWidth(), itemY - (itemSpacing/2), 0);
		
		}
		g1.drawString("SKIP", this.getWidth()-30-(selectedSkipImage.getWidth()/2)-10, (itemY - (itemSpacing/2))+(selectedSkipImage.getHeight()/2)-7, 0);
		}
		
	  
		
    }
    
    /**
     * Stores email and name through the owner's data store, passing true as the first value.
     */
    protected final void save(boolean isShow,String email, String name) {
    
    	owner.appDataStore.writeUpgradeAppDB(true,email,name);
    }
    
    /**
     * The read must come first, because the returned flag only reflects storage after
     * readUpgradeAppDB has loaded it.
     */
    protected final boolean isSaved(){
    
    owner.appDataStore.readUpgradeAppDB();
    
    return owner.appDataStore.upgradeAppEnabled;
    
    }
    
     /**
      * Maps a touch to an option. Index 0 is a full-width band of plus or minus one option-image
      * height around h/5. Index 1 is a left area starting at mid-height. Index 2 is a right area
      * from mid-height to the bottom. Areas are tested in that order, so an overlap goes to the
      * lower index, and a miss gives -1.
      */
     protected final void pointerPressed(int x, int y) {
    	 pressed = true;
    	 // For height 320 and an option image 30 px high, index 0 covers y from 34 to 94,
    	 // excluding both ends.
    	 if (x > 2 && x < this.getWidth()-2 && y > this.getHeight()/5-unselectedOptionImage.getHeight() && y < this.getHeight()/5+unselectedOptionImage.getHeight() ) {
    	    selectedIndex = 0;
    	    System.out.println ("--------Selected Index------11-------//" +selectedIndex);
    	    
    	 } 
    	    else if (x > 10 && x < (getWidth()/2)+ (unselectedOptionImage.getWidth()/2)-60 && y > getHeight()/2 && y < (getHeight()/2)+ itemSpacing + (unselectedOptionImage.getHeight()/2) ) {
		    selectedIndex = 1;
		    System.out.println ("--------Selected Index------22-------//" +selectedIndex);
    	 }
    	    else if ((x > this.getWidth()-50- (selectedSkipImage.getWidth()/2))&& (x < this.getWidth()-25+selectedSkipImage.getWidth()) && y > getHeight()/2 && y < getHeight()) {
    		selectedIndex = 2;
		    System.out.println ("--------Selected Index------33-------//" +selectedIndex);
			
        } else {
    	    // -1 matches no branch in activateOption, so releasing after a miss does nothing.
    	    selectedIndex = -1;
    	}

        repaint();
    }

    /**
     * Activates whatever index the preceding press chose, then clears pressed so a second release
     * cannot activate again.
     */
    protected final void pointerReleased(int x, int y) {
    	if (pressed) {
    	    activateOption(selectedIndex);
    	}
    	pressed = false;
        repaint();
    }

    /**
     * Only triggers a repaint; dragging does not change the selection.
     */
    protected final void pointerDragged(int x, int y) {
        unselectedOptionImage.getHeight();
         repaint();
    }

    /**
     * Dispatches an option index; values outside the handled ones, including -1, fall through with
     * no effect.
     */
    private void activateOption(int option) {
        if (trialMode) {
            if (option == 0) {
                menuController.openMenu(true);
            } else if (option == 1) {
                menuController.openMenu(false);
            } else if (option == 2) {
                AppController.showNextScreen();
            } else if (option == 3) {
                owner.appDataStore.writeSkipFlag(false);
                owner.proceed();
		System.out.println("-----------------"+option);

            }
        } else {
            // Index 0 opens the menu with true, index 1 (Don't Show again) writes the skip flag as
            // false and moves on, and index 2 (SKIP) just moves on.
            if (option == 0) {
                menuController.openMenu(true);
            } else if (option == 1) {
                owner.appDataStore.writeSkipFlag(false);
                AppController.showNextScreen();
            } else if (option == 2) {
                AppController.showNextScreen();
		System.out.println("-----------------"+option);
            }
        }
    }

    /**
     * Negative codes are the device's raw soft and navigation keys; the number keys act as
     * alternatives for the same actions.
     */
    protected final void keyPressed(int key) {
        switch (key) {
        
            // right soft key
            case -7:
            // The soft key triggers SKIP only on screens wider than 240 px that show three labels.
            if(this.getWidth() >240 && optionLabels.length == 3)
            {
          activateOption(2);
            }
            break;
            
            
            // up key or 2
            case -1:
            case Canvas.KEY_NUM2:
            // The wrap range depends on screen size: 0 to 3 on tall screens, 0 to 2 on wide ones,
            // otherwise 0 to 1. For example, pressing up from 0 on a tall screen gives 3. Any
            // negative index, including -1 after a missed touch, wraps the same way.
            if(this.getHeight() > 240)
            {
            	selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex =3;
                }
            }
            else if(this.getWidth() >= 310)
            {
            	selectedIndex--;
                if (selectedIndex < 0) {
                    selectedIndex =2;
                }
            }
            else
            {
            	selectedIndex--;
	        	if (selectedIndex < 0) {
	            selectedIndex = 1;
            }
            }
            
            break;
            
            
            
            
            // down key or 8
            case -2:
            case Canvas.KEY_NUM8:
			 // Down uses the same ranges as up, so going past the top value returns to 0; from -1
			 // it moves to 0.
			 if(this.getHeight() > 240)
            {
		     	selectedIndex++;
                if (selectedIndex > 3) {
                    selectedIndex = 0;
                }
                
            }
            else if(this.getWidth() >= 310)
            {
		     	selectedIndex++;
                if (selectedIndex > 2) {
                    selectedIndex = 0;
                }
                
            }
            else
            {
		     	selectedIndex++;
                if (selectedIndex > 1) {
                    selectedIndex = 0;
                }
            }
	       
            

            break;

            // left soft key, select key or 5
            case -6:
            case -5:
            case Canvas.KEY_NUM5:
            // Activates the highlighted index, which may be -1 and then does nothing.
            activateOption(selectedIndex);
            break;
        }
        // Repaints after every key, including keys no case handles.
        repaint();
    }
    
    /**
     * Greedy word wrap: strings of five characters or fewer come back as one line unchanged.
     * Longer strings are split at spaces, and words are added to the current line while its width,
     * counting one space width between words, stays within width.
     */
    private static String[] wrapText(String src, Font f, int width) {
        String[] lines;
        int textLen, charWidth;
        if(src.length()>5)
        {
	        Vector strings = new Vector();

	        StringBuffer currentString = new StringBuffer();

	        int currentWidth = 0;
	        int index = 1;
	        int start = 0;

	        // With no space in the string, the whole string is treated as one word.
	        if ((index = src.indexOf(' ')) == -1) {
	            index = src.length();
	           
	        }

	        currentWidth = 0;
	        textLen = 0;
	        charWidth = f.stringWidth(" ");
	        while (index != -1) {

	            String word = src.substring(start, index);
	            int wordWidth = f.stringWidth(word);
			// A word that is exactly ">" ends the current line early and starts an empty one, and
			// the scan index is then moved three characters further on.
			if(word.equals(">"))
		    {
		    	word = src.substring(start+1, index);
		    	index=index+3;
				strings.addElement(currentString.toString());
	            currentString.delete(0,currentString.length());
	            currentString.setLength(0);
	            currentWidth = 0;
			}
	            
	            // Example with width 100, space 6, and word widths 40, 50, 30: after the second
	            // word the total is 96, so it stays on the first line; the third word pushes the
	            // total to 132, which flushes the first line and starts a new line at 30.
	            currentWidth += wordWidth;
	            if (currentString.length() > 0) {
	                currentWidth += charWidth;
	            }

	            
	            // The flush needs a non-empty current line, so a single word wider than width
	            // still gets a line of its own rather than looping.
	            if ((currentString.length() > 0) && (currentWidth > width)) {
	                strings.addElement(currentString.toString());
	                currentString.setLength(0);
	                currentString.append(word);
	                currentWidth = wordWidth;
	            } else {
	                if (currentString.length() > 0) {
	                    currentString.append(' ');
	                }
	                
								currentString.append(word);
	            }
			

	            // Stops right after the last word, which ends at the string length.
	            if (index == src.length()) {
	                break;
	            }

	            // Moves past the space just used; when no further space exists, the rest of the
	            // string becomes the final word.
	            start = index + 1;
	            index = src.indexOf(' ', start);

	            if (index == -1) {
	                index = src.length();
	            }

	        }
	        
	        // The partly filled last line has not been added inside the loop, so it is added here.
	        if (currentString.length() > 0) {
	            strings.addElement(currentString.toString());
	        }

	        lines = new String[strings.size()];
	        strings.copyInto(lines);
       

        
    }  else {
        lines = new String[]{src};
    }

    return lines;
    }
}
