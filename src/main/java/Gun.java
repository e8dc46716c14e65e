/**
 * Holds GunX, GunY, GunT and a flag GunS starting false.
 */
public class Gun {
int GunX;
int GunY;
boolean GunS=false;
int GunT;
public Gun(){
}
}
