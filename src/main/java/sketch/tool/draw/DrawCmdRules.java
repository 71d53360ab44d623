/*
 * Turns text commands into calls on a DrawRules generator that places shapes on a DrawCanvas.
 * onCommand counts '*' characters to pick a repeat level, tokenizes the rest into the op and cmd
 * fields inherited from DrawCmd, then dispatches on op. setDrawCanvas must run first, because the
 * placement branches pass the stored canvas to rules. Placement commands return true with fRedraw
 * cleared. Parameter, mode, colord, wipe, fix and reset commands return true with fRedraw set.
 * Frame, mask, movemask, mirror, multiply, repeat and skip return false.
 */
package sketch.tool.draw;

import java.awt.Rectangle;

public class DrawCmdRules extends DrawCmd {
	boolean 		debug = false;

	DrawRules		rules = new DrawRules();
	/**
	 * Kept between calls so a bare "movemask" reapplies the last offsets given; both start at
	 * zero.
	 */
	int 			maskShiftX = 0, maskShiftY = 0;

	public void setDrawCanvas( DrawCanvas can ) {
		this.can = can;
		setName( "rules" );

		// When the canvas reports no rectangle, rules falls back to init() instead of being sized
		// to an area.
		Rectangle rect = this.can.getRectArea();
		if ( rect == null ) {
			rules.init();
		}
		else 
			rules.setRectArea( rect );
	}

	/**
	 * Restores width bounds 20 to 40, height bounds 30 to 60 and a unit grid with no shift; mask,
	 * mirror, repeat and color settings are left as they are.
	 */
	void resetParam() {
		rules.setMinWidth( 20 );
		rules.setMaxWidth( 40 );

		rules.setMinHeight( 30 );
		rules.setMaxHeight( 60 );

		rules.setGridWidth( 1 );
		rules.setGridHeight( 1 );

		rules.setGridShiftX( 0 );
		rules.setGridShiftY( 0 );
	}

	public boolean onCommand( String s ) {
		// The level is the number of '*' characters, so "**boxer" selects repeat level 2.
		int level = countOperators( s, '*' );
		setRepeatLevel( level );
		s = removeOperator( s, '*' );

		DrawDebug.debug( "# " + s + " repeat: " + rules.getRepeat( level ) );

		int iSize;
		// iSize counts the op as well, so arguments sit at cmd indices 1 to iSize-1; an empty
		// command is rejected here.
		if ( ( iSize = tokenize( s ) ) < 1  )
			return false;

		try {
			if ( op.equals( "transfer" ) || op.equals( "matisse" ) ) {
				// With an id the named shape kind is placed; with no argument rules.generate
				// chooses on its own.
				if ( iSize > 1 ) {
					String id = cmd.elementAt( 1 );
					rules.place( can, id );
				}
				else 
					rules.generate( can );

				// Cleared because this branch returns before the final fRedraw = true.
				fRedraw = false;
				return true;
			}

			else if ( op.equals( "rules" ) || op.equals( "rules" ) ) {
				rules.place( can, "DrawLine" );
				fRedraw = false;
				return true;
			}

			else if ( op.equals( "boxer" ) || op.equals( "*boxer" ) ) {
				rules.place( can, "DrawRect" );
				fRedraw = false;
				return true;
			}

			else if ( op.equals( "cooler" ) || op.equals( "*cooler" ) ) {
				rules.place( can, "DrawFan" );
				fRedraw = false;
				return true;
			}

			else if ( op.equals( "bubble" ) || op.equals( "*bubble" ) ) {
				rules.place( can, "DrawOval" );
				fRedraw = false;
				return true;
			}

			else if ( op.equals( "wmax" ) )
				rules.setMaxWidth( cmdToInt( 1 ) );

			else if ( op.equals( "hmax" ) )
				rules.setMaxHeight( cmdToInt( 1 ) );

			else if ( op.equals( "wmin" ) )
				rules.setMinWidth( cmdToInt( 1 ) );

			else if ( op.equals( "hmin" ) )
				rules.setMinHeight( cmdToInt( 1 ) );

			else if ( op.equals( "gridw" ) )
				rules.setGridWidth( cmdToInt( 1 ) );

			else if ( op.equals( "gridh" ) )
				rules.setGridHeight( cmdToInt( 1 ) );

			else if ( op.equals( "gridx" ) )
				rules.setGridShiftX( cmdToInt( 1 ) );

			else if ( op.equals( "gridy" ) )
				rules.setGridShiftY( cmdToInt( 1 ) );

			else if ( op.equals( "mode11" ) ) {
				// In each mode name the first digit sets the intersect flag and the second sets
				// the non-intersect flag.
				rules.setIntersectFlag( true );
				rules.setNonIntersectFlag( true );
			}
			
			else if ( op.equals( "mode10" ) ) {
				rules.setIntersectFlag( true );
				rules.setNonIntersectFlag( false );
			}
			
			else if ( op.equals( "mode01" ) ) {
				rules.setIntersectFlag( false );
				rules.setNonIntersectFlag( true );
			}
			
			else if ( op.equals( "mode00" ) ) {
				rules.setIntersectFlag( false );
				rules.setNonIntersectFlag( false );
			}
			
			
			else if ( op.equals( "colord" ) ) {
				// three randomization range for R, G, and B number
				if ( iSize > 3 )
					rules.colorDistribution( cmdToInt( 1 ), cmdToInt( 2 ), cmdToInt( 3 ) );
				else if ( iSize > 1 )
					rules.colorDistribution( cmdToInt( 1 ), cmdToInt( 1 ), cmdToInt( 1 ) );
				else rules.colorDistribution( 0, 0, 0 );
			}
			
			else if ( op.equals( "frame" ) ) {
				// masking out region: left, right, top, bottom
				if ( iSize > 4 ) {
					// Frame and mask behave alike: four arguments set the mask, fewer resync it
					// from the canvas.
					rules.setMask( cmdToInt( 1 ), cmdToInt( 2 ), cmdToInt( 3 ),
							cmdToInt( 4 ) );
					return false; // no need to redraw
				}
				rules.syncFrame( can );
				return false;
			}

			else if ( op.equals( "mask" ) ) {
				// masking out region: left, right, top, bottom
				if ( iSize > 4 ) {
					rules.setMask( cmdToInt( 1 ), cmdToInt( 2 ), cmdToInt( 3 ),
							cmdToInt( 4 ) );
					return false; // no need to redraw
				}
				rules.syncFrame( can );
				return false;
			}

			else if ( op.equals( "movemask" ) ) {
				if ( iSize > 2 ) {
					maskShiftX = cmdToInt( 1 );
					maskShiftY = cmdToInt( 2 );
					// Moving the mask is always followed by randomize, whether the offsets are new
					// or reused.
					rules.moveMask( maskShiftX, maskShiftY );
					rules.randomize();
					return false; // no need to redraw
				}
				rules.moveMask( maskShiftX, maskShiftY );
				rules.randomize();
				return false;
			}

			else if ( op.equals( "mirror" ) ) {
				// mirror flags in horizontal and vertical directions 
				if ( iSize > 2 ) {
					rules.setMirror( cmdToInt( 1 ), cmdToInt( 2 ) );
					return false; // no need to redraw
				}
				rules.setMirror( 1, 1 );
				return false;
			}

			else if ( op.equals( "multiply" ) ) {
				// mirror flags in horizontal and vertical directions 
				if ( iSize > 2 ) {
					rules.setMirror( cmdToInt( 1 ), cmdToInt( 2 ) );
					return false; // no need to redraw
				}
				rules.setMirror( 1, 1 );
				return false;
			}

			else if ( op.equals( "repeat" ) ) {
				// generate multiple at the same location 
				if ( iSize > 1 ) {
					// Argument i+1 sets the repeat count for level i, so "repeat 3 2" sets level 0
					// to 3 and level 1 to 2.
					for ( int i = 0; i < iSize - 1; i++ )
						rules.setRepeat( i, cmdToInt( i + 1 ) );
					return false;
				}
				// A bare "repeat" sets a repeat of 1 and also resets mirroring to 1, 1.
				rules.setRepeat( 1 );
				rules.setMirror( 1, 1 );
				return false;
			}

			else if ( op.equals( "skip" ) ) {
				// Both arguments are needed; with fewer nothing changes.
				if ( iSize > 2 )
					rules.setSkip( cmdToInt( 1 ), cmdToInt( 2 ) );
				return false;
			}
			
			else if ( op.equals( "wipe" ) ) {
				rules.clear( can );
			}

			else if ( op.equals( "fix" ) ) {
				rules.fix();
			}

			else if ( op.equals( "reset_grid" ) )
				resetParam();

			else if ( op.equals( "reset" ) )
				resetParam();

			else
				return false;
		} 
		catch ( Exception e ) {
			// Any exception during dispatch is printed and reported as unhandled, leaving fRedraw
			// untouched.
			System.out.println( "error: " + e );
			return false;
		}

		fRedraw = true;
		return true;
	}
}
