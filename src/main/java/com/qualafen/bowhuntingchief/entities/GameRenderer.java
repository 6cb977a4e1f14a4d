/*
 * Runs a level's gameplay objects: five clouds, 8 birds, a standard arrow, a power booster arrow
 * and 12 multi-arrows. On each frame the render methods turn pending tap flags, set outside this
 * class, into launches, then move the objects, test collisions, count hunted birds and score them
 * through myWorld.scoreObj. The constructor makes only the clouds, so loadObjects must run before
 * any render method, resetAllObjects or disposeAll. Power and multi-arrow charges are read from
 * and written back to the Assets preferences.
 */
package com.qualafen.bowhuntingchief.entities;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.qualafen.bowhuntingchief.objects.Arrow;
import com.qualafen.bowhuntingchief.objects.Bird;
import com.qualafen.bowhuntingchief.objects.Cloud;
import com.qualafen.bowhuntingchief.objects.MultiArrow;
import com.qualafen.bowhuntingchief.objects.PowerBoosterArrow;

import java.util.ArrayList;
import java.util.Random;

public class GameRenderer {
	public GameWorld myWorld;

	/**
	 * Per-level counters for birds hit, standard arrows left, and power and multi-arrow charges;
	 * resetAllObjects loads the last two from prefs.
	 */
	public int bird_hunted_num,arrows_num,power_arrow_num,multi_arrow_num;
	public PowerBoosterArrow powerBoosterArrow;
	
	public boolean isMultiArrowsActivated;

	public  ArrayList<Bird> birds;
	public  ArrayList<MultiArrow> multiArrows;
	
	public Arrow arrow;
	public int birdSpeed;
	OrthographicCamera camera;
	
	/**
	 * Pending tap requests set outside this class; each render method clears its flag when it acts
	 * on it.
	 */
	public boolean touchedForArrow,touchedForPowerArrow,touchedForMultiArrow;

	public Vector2 touchedVector;

	Cloud cloud1,cloud2,cloud3,cloud4,cloud5;

	int cloudSide,scrollspeed;
	Random random;

	/**
	 * Picks one scroll direction for all five clouds: cloudSide is -1 or 1, so scrollspeed becomes
	 * -20 or 20. The offsets give each cloud its own speed; with side -1 the speeds are -19, -17,
	 * -12, -10 and -8.
	 */
	public GameRenderer(OrthographicCamera cam) {
		
		myWorld=new GameWorld();

		this.camera = cam;

		random=new Random();

		setRandomSide();

		scrollspeed=20;

		scrollspeed*=cloudSide;

		cloud1=new Cloud(getrRandomX(), scrollspeed+1,cloudSide,getRandomCloudNo(),cam,random);
		cloud2=new Cloud(getrRandomX(), scrollspeed+3,cloudSide,getRandomCloudNo(),cam,random);
		cloud3=new Cloud(getrRandomX(), scrollspeed+8,cloudSide,getRandomCloudNo(),cam,random);
		cloud4=new Cloud(getrRandomX(), scrollspeed+10,cloudSide,getRandomCloudNo(),cam,random);
		cloud5=new Cloud(getrRandomX(), scrollspeed+12,cloudSide,getRandomCloudNo(),cam,random);
	}


	/**
	 * Creates the lists and arrows that the other methods use, then ends with a reset so the
	 * objects start fresh.
	 */
	public void loadObjects(){

		System.out.println("loadObjects ");
		
		birds =new ArrayList<Bird>();
		multiArrows =new ArrayList<MultiArrow>();

		arrow=new Arrow(1250, camera);
		powerBoosterArrow=new PowerBoosterArrow(350, camera);
		
		// Exactly 8 birds and 12 multi-arrows are created; the other methods loop over these fixed
		// counts rather than the list sizes.
		for (int i=0;i<8;i++){
			Bird bird=new Bird(camera,random);
			birds.add(i,bird);
		}

		for (int i=0;i<12;i++){
			MultiArrow arrow=new MultiArrow(450,i,camera);
			multiArrows.add(i, arrow);

		}
		System.out.println("loadObjects Done");
		
		resetAllObjects();
	}

	public void resetAllObjects(){
		
		// Bird speed grows with the chosen level: level 1 gives 96 and level 5 gives 160.
		birdSpeed=16*ConstantsCore.selected_level+80;
		
		touchedForMultiArrow=false;
		touchedForPowerArrow=false;
        isMultiArrowsActivated=false;
		touchedForArrow=false;

		// Every level starts with 38 standard arrows.
		arrows_num=38;
		bird_hunted_num=0;

		// Charges are reread from prefs, so charges spent in one level stay spent in the next.
		multi_arrow_num=Assets.getMultiArrow();
		power_arrow_num=Assets.getPowerBooster();

		myWorld.setState(GameWorld.GameState.READY);

		powerBoosterArrow.arrowReset();
		arrow.arrowReset();


		for (int i=0;i<8;i++)
		{
			birds.get(i).UpdateEndPoints(birdSpeed);

		}

		for (int i=0;i<12;i++)
		{
			multiArrows.get(i).arrowReset();
		}

		System.out.println("Resetting Objects Done");
		
		ConstantsCore.leveluptimer=120;

		ConstantsCore.levelScoredLong=0;
		ConstantsCore.levelScoredString="0";

		myWorld.scoreObj.score=0;
		myWorld.scoreObj.scoreString="0";
		
	}

	/**
	 * For each of the 8 birds, tests hits by the standard arrow and by the power booster, then
	 * draws the bird in the current game state.
	 */
	public void renderBird(float deltaTime)
	{
		for (int i=0;i<8;i++)
		{

			if(arrow.arrowActivated)
			{
				// A standard hit counts the bird, scores it by its height, picks the stuck-arrow
				// picture and resets the arrow.
				if(birds.get(i).boundingRectangle.overlaps(arrow.boundingRectangle))		
				{
					Assets.birdDieSound();

					bird_hunted_num++;
					myPrint("bird_hunted_num - "+bird_hunted_num);
					myWorld.scoreObj.updateScore(birds.get(i).boundingRectangle.y);
					birds.get(i).birdHunted=true;

					// The picture depends on the bird's side and the half of the 1280-wide area
					// the arrow is in: side -1 with the arrow at x 700 uses Right1, and at x 300
					// uses Right2; the other side swaps them.
					if (birds.get(i).leftRightSide==-1){
						
						if(arrow.boundingRectangle.x>640) 
							birds.get(i).regionBirdWithArrow.setRegion(birds.get(i).textureBirdWithArrowRgnRight1);
						else
							birds.get(i).regionBirdWithArrow.setRegion(birds.get(i).textureBirdWithArrowRgnRight2);

					}
					else {
						
						if(arrow.boundingRectangle.x>640) 
							birds.get(i).regionBirdWithArrow.setRegion(birds.get(i).textureBirdWithArrowRgnRight2);				
						else
							birds.get(i).regionBirdWithArrow.setRegion(birds.get(i).textureBirdWithArrowRgnRight1);
						
					}

					birds.get(i).regionBirdWithArrow.flip(birds.get(i).flip , false);
					birds.get(i).isNeedToRotate=true;

					// Moves the hit box away from the bird's flight position after the hit.
					birds.get(i).boundingRectangle.setPosition(0,0);
					
					arrow.arrowReset();
				}
			}

			// The booster needs the whole bird box inside its own box and skips birds already
			// hunted. It is not reset on a hit, so one booster can take several birds.
			if(powerBoosterArrow.arrowActivated && !birds.get(i).birdHunted)
			{
				if(powerBoosterArrow.boundingRectangle.contains(birds.get(i).boundingRectangle))		
				{
					
					birds.get(i).ishuntedByPowerbooster=true;
					

					Assets.birdDieSound();
					
					bird_hunted_num++;
					myPrint("bird_hunted_num - "+bird_hunted_num);

					myWorld.scoreObj.updateScore(birds.get(i).boundingRectangle.y);

					birds.get(i).birdHunted=true;

					birds.get(i).isNeedToRotate=true;
					birds.get(i).boundingRectangle.setPosition(0,0);		
				}
			}
			
			birds.get(i).birdRnederer(deltaTime,myWorld.currentState);
		}
		
	}

	/**
	 * A tap is acted on only while arrows remain and the state is RUNNING; otherwise
	 * touchedForArrow stays set until both hold. The arrow is drawn on every call.
	 */
	public void renderArrow(float deltaTime)
	{
		
		if(arrows_num>0 && myWorld.currentState.equals(GameWorld.GameState.RUNNING))
		{
			if(touchedForArrow){
				touchedForArrow=false;
				arrows_num--;
				arrow.arrowReset();
				arrow.activateArrow(touchedVector);
				arrow.arrowActivated=true;
				Assets.arrowSound();
			}
		}
		
		arrow.arrowRenderer(deltaTime,myWorld.currentState);
	}
	public void myPrint(Object myToast){
		System.out.println(myToast);
		}
	
	public void renderMultiArrows(float deltaTime)
	{

		// A volley counts as active while any of the 12 arrows is still activated.
		for (int i=0;i<12;i++)
		{
			if(multiArrows.get(i).arrowActivated)
			{
				isMultiArrowsActivated=true;
				break;
			}
			else
				isMultiArrowsActivated=false;
		}

		// During a volley, each arrow is drawn and tested against all 8 birds; then the tap flag
		// is cleared and the method returns, so taps made during a volley are dropped.
		if(isMultiArrowsActivated)
		{
			for(int i=0;i< 12;i++)
				{
				multiArrows.get(i).arrowRenderer(deltaTime,myWorld.currentState);
	
				for (int j=0;j<8;j++)
					{
					if(birds.get(j).boundingRectangle.overlaps(multiArrows.get(i).boundingRectangle))		
					{
						Assets.birdDieSound();
	
						bird_hunted_num++;
						myPrint("bird_hunted_num - "+bird_hunted_num);
						myWorld.scoreObj.updateScore(birds.get(j).boundingRectangle.y);
						birds.get(j).birdHunted=true;
	
					if (birds.get(j).leftRightSide==-1){
						
						if(multiArrows.get(i).boundingRectangle.x>640) 
							birds.get(j).regionBirdWithArrow.setRegion(birds.get(j).textureBirdWithArrowRgnRight1);
						else
							birds.get(j).regionBirdWithArrow.setRegion(birds.get(j).textureBirdWithArrowRgnRight2);
	
					}
					else {
						
						if(multiArrows.get(i).boundingRectangle.x>640) 
							birds.get(j).regionBirdWithArrow.setRegion(birds.get(j).textureBirdWithArrowRgnRight2);				
						else
							birds.get(j).regionBirdWithArrow.setRegion(birds.get(j).textureBirdWithArrowRgnRight1);
						
					}
					birds.get(j).regionBirdWithArrow.flip(birds.get(j).flip , false);
					birds.get(j).isNeedToRotate=true;
					birds.get(j).boundingRectangle.setPosition(0,0);
					multiArrows.get(i).arrowReset();
				}
			}
		}
		touchedForMultiArrow=false;	
		return;

	}
		
		// With no volley active, a tap fires all 12 arrows at once and spends one charge, which is
		// written straight to prefs.
		if(touchedForMultiArrow){
			touchedForMultiArrow=false;

			for (int i=0;i<12;i++)
			{
				multiArrows.get(i).activateArrow();		
			}
			multi_arrow_num--;

			Assets.setMultiArrow(multi_arrow_num);
			
		}	
	}



	public void renderPowerBooster(float deltaTime)
	{

		// While the booster is active it is only drawn, and touchedForPowerArrow is not cleared,
		// so a tap made then is acted on in the first call after the booster stops.
		if(powerBoosterArrow.arrowActivated)			
			powerBoosterArrow.arrowRenderer(deltaTime,myWorld.currentState);
		else 
		{		
			if(touchedForPowerArrow)
			{		
				touchedForPowerArrow=false;
				if(!powerBoosterArrow.arrowActivated)
				{
					myPrint("powerBoosterArrow.activateArrow");
					powerBoosterArrow.activateArrow();
					power_arrow_num--;
					Assets.setPowerBooster(power_arrow_num);
				}
			}
		}	
	}

	/**
	 * Releases every object made by the constructor and loadObjects.
	 */
	public void disposeAll() 
	{

		for (Bird bird : birds) {
			bird.birdDispose();
		}

		for (MultiArrow multiArrow : multiArrows) {
			multiArrow.arrowDispose();
		}

		arrow.arrowDispose();

		powerBoosterArrow.arrowDispose();

		cloud1.cloudDispose();
		cloud2.cloudDispose();
		cloud3.cloudDispose();
		cloud4.cloudDispose();
		cloud5.cloudDispose();
	}

	public void renderCloud(float delta) 

	{
		// When paused, the clouds are drawn with a delta of zero, so they stay in place.
		if(myWorld.currentState.equals(GameWorld.GameState.PAUSED)){
			cloud1.cloudRnederer(0);
			cloud2.cloudRnederer(0);
			cloud3.cloudRnederer(0);
			cloud4.cloudRnederer(0);
			cloud5.cloudRnederer(0);

		}else{
			cloud1.cloudRnederer(delta);
			cloud2.cloudRnederer(delta);
			cloud3.cloudRnederer(delta);
			cloud4.cloudRnederer(delta);
			cloud5.cloudRnederer(delta);
		}
	}

	/**
	 * nextInt(2) gives 0 or 1, which maps to -1 or 1.
	 */
	void setRandomSide()
	{
		cloudSide=random.nextInt(2);
		if (cloudSide==0) 
			cloudSide=-1;
		else 
			cloudSide=1;
	}

	/**
	 * Returns 0 or 1.
	 */
	int getRandomCloudNo()
	{
		return random.nextInt(2);
	}

	/**
	 * Returns an x from 0 to 1279.
	 */
	public int getrRandomX(){
		return random.nextInt(1280);
	}

}
