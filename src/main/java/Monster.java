/**
 * Fields for monster and missile coordinates and state; monsterS, monsterD and monsterD2 start at
 * zero.
 */
public class Monster {

int monsterX1;
int monsterY1;
int monsterS=0;
int monsterE;
int monsterME;
int monsterX2;
int monsterY2;
int monsterF;
int monsterW;
byte monsterD=0;
byte monsterD2=0;
int missileX1;
int missileY1;
int missileX2;
int missileY2;
int missileS;
int missileW;

public Monster()
{

}
}
