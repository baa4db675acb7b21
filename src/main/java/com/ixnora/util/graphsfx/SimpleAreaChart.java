package com.ixnora.util.graphsfx;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Logger;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;
import javafx.scene.paint.Color;
import javafx.util.StringConverter;

/**
 * Area chart with a time based x axis, rendered into a Swing panel
 */
public class SimpleAreaChart extends JFXPanel {
    
    private static final Logger logger = Logger.getLogger(SimpleAreaChart.class.getName());
    
    transient AreaChart<Number, Number> areaChart;
    
    
    transient NumberAxis xAxis;
    transient NumberAxis yAxis;

    transient Image image = null;

    transient List<XYChart.Series<Number, Number>> seriesData;
    String title;
    
    String xAxisLabel;
    String yAxisLabel;
    
    transient List<Color> seriesColors;
    boolean displayLegend;
 

    /**
     * Constructor for a chart with legend options and colors of the lines
     * @param title chart title
     * @param xAxisLabel x axis label
     * @param yAxisLabel y axis label
     * @param displayLegend true or false
     * @param times x axis values. All series data should match the number of times
     * @param data contains data for each series
     * @param seriesNames names of series
     * @param colours colors for the series
     */
    public SimpleAreaChart(String title, String xAxisLabel, String yAxisLabel, boolean displayLegend, List<Long> times, 
    		List<List<Number>> data,List<String> seriesNames, List<Color> colours) {
        super();

        // Set colours for the series lines
        seriesColors = colours;
        
        NumberComparator<Long> nc = new NumberComparator<>();
        
        this.displayLegend = displayLegend;
        Long lowerBound = Long.MAX_VALUE;
        Long upperBound = Long.MIN_VALUE;
       
        // Find for the series the smallest and greatest values from time.
        for (Long chartTime : times) {
        	// compare(...) < 1 means "less than or equal", so ties keep the incoming time; with an
        	// empty times list the bounds stay at Long.MAX_VALUE and Long.MIN_VALUE.
        	lowerBound = nc.compare(chartTime, lowerBound) < 1  ? chartTime : lowerBound;
        	// Keeps the current upper bound unless the new time is strictly greater. Example:
        	// times 5000, 2000 and 9000 give a lower bound of 2000 and an upper bound of 9000.
        	upperBound = nc.compare(chartTime, upperBound) < 1 ? upperBound : chartTime;
        }
        
        // Create a number axis for the lower and greater values of the date times
        xAxis = new NumberAxis(lowerBound, upperBound, 1000);
        
        
        yAxis = new NumberAxis();

        areaChart = new AreaChart<>(xAxis, yAxis);
        
        this.title = title;
        this.xAxisLabel = xAxisLabel;
        this.yAxisLabel = yAxisLabel;
        

        // Build the data series    
        seriesData = new ArrayList<>();

        logger.fine("Adding data to series");
        
        // Go through all the data series items
        for(int i=0; i< data.size();i++) {
    		XYChart.Series<Number, Number> series = new XYChart.Series<>();

    		// Get the name of the chart
        	series.setName(seriesNames.get(i));
        	
    		// Get the data
    		List<Number> sdata = data.get(i);
    		
    		// Pair the values to the times (x axis values)
    		List<XYChart.Data<Number,Number>> dataSet = new ArrayList<>();

    		// All data values and the time should match on the axis
    		for(int x=0; x< sdata.size();x++) {
    			// Plot values on the chart that match the index values
    			dataSet.add(new XYChart.Data<>(times.get(x), sdata.get(x)));
    		}
    		
    		// Add the data set to the series
    		series.getData().addAll(dataSet);
    		
    		// Add this series to the list of series data
    		seriesData.add(series);
        }

        logger.fine("Launching setScene with runAndWait()");
       
        try {
            // Blocks the constructor until the scene exists on the FX thread, so getImage has a
            // snapshot as soon as construction returns; failures are only printed and leave image
            // null.
            FXUtilities.runAndWait(new Runnable() {
                @Override
				public void run() {
                	try {
                		setScene(createScene());
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                }
            });
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    private Scene createScene() throws Exception {
           
        areaChart.setTitle(title);
        xAxis.setLabel(xAxisLabel);
        yAxis.setLabel(yAxisLabel);
      
        
        // Animation is off so the snapshot taken at the end of createScene captures final
        // positions rather than a transition in progress.
        xAxis.setAnimated(false); 
        yAxis.setAnimated(false); 
        
        xAxis.setTickLabelFormatter(new LongToStringDate());
        xAxis.setMinorTickCount(0);
        xAxis.setTickUnit(60000);
        
        areaChart.setAnimated(false);
        areaChart.setLegendVisible(displayLegend);
        areaChart.getData().addAll(seriesData);
        areaChart.setVerticalGridLinesVisible(false);
        
        logger.fine("Styling lines via runAndWait()");
        
        // This runs from inside a runAndWait task, so it is a nested call; the symbol lookup
        // happens before the Scene is created below.
        FXUtilities.runAndWait(
            new Runnable() {
                @Override
				public void run() {
                    styleLines();
                }
            }
        );
        
        logger.fine("Creating scene");
        // The Scene must wrap the chart before snapshot so that CSS and layout give it a real 1200
        // by 400 size.
        Scene scene = new Scene(areaChart,1200,400);
        
        logger.fine("Creating image via snapshot()");
        image = areaChart.snapshot(null, null);

        return (scene);
        
    }   
    
    
    /**
     * getter image
     *
     * @return the snapshot of the drawn chart
     */
    public Image getImage() {
        return image;
    }

    /**
     * get Writable image
     *
     * @return a WritableImage
     */
    public WritableImage getWritableImage() {
        // Returns a blank image sized to the chart; no pixels are copied into it. Width and height
        // are truncated to int.
        WritableImage wImage = new WritableImage((int) areaChart.getWidth(), (int) areaChart.getHeight());
        return wImage;
    }
     
    /**
     * Number comparison class
     * @param <T> instance that is both a number and comparable
     */
    class NumberComparator<T extends Number & Comparable> implements Comparator<T> {
        @SuppressWarnings("unchecked")
		@Override
        public int compare(T a, T b) throws ClassCastException {
            return ((Comparable<T>) a).compareTo(b);
        }
    }
    
    /**
     * String date class
     */
    class LongToStringDate extends StringConverter<Number> {
    	
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");

        @Override
        public String toString(Number t) {
        	// Formats the number as epoch milliseconds into hours, minutes and seconds in the
        	// default time zone; the date part is dropped.
        	return df.format(t.longValue());
        }

        @Override
        public Number fromString(String string) {
            // Parsing is not supported, so every string converts to 1.
            return 1;
        }
    }
    
    
    /**
     * styleLines : Method which hides the data point symbols of the series.
     */
    public void styleLines() {
        int nSeries = 0;

        // Only symbols already in the scene graph are matched, so this must run after the series
        // are added to the chart.
        for (Node symbol: areaChart.lookupAll(".chart-area-symbol")) {
            
            // make the symbols of the series invisible
        	symbol.setVisible(false);
            // Unmanaged symbols are also left out of layout, so hidden points take no space.
            symbol.setManaged(false);
        }
    }
    
    /**
     * rgbToHex
     * convert the rgb colour to hex
     * @param c the colour to be converted to HEX
     * @return the HEX format of the colour
     */
    private String rgbToHex(Color c) {
        // Each channel in the range 0 to 1 is scaled to 0 to 255 and truncated, so 0.5 gives 127
        // (7f). Opacity is ignored.
        return String.format("#%02x%02x%02x", (int) (c.getRed() * 255), (int) (c.getGreen() * 255), (int) (c.getBlue() * 255));
    }    
}
